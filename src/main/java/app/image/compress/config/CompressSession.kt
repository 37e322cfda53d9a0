package app.image.compress.config

import android.os.SystemClock
import androidx.annotation.RestrictTo
import java.io.File

/**
 * Compress任务流程中的上下文
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CompressSession {

    /**
     * 输出文件
     */
    var outputFile: File? = null

    /**
     * 输出文件的宽
     */
    var outputWidth = 0

    /**
     * 输出文件的高
     */
    var outputHeight = 0

    /**
     * 计时器开始时间
     */
    private val startTime = SystemClock.elapsedRealtime()

    /**
     * 从[startTime]开始的所用时间
     */
    val elapsedTime
        get() = SystemClock.elapsedRealtime() - startTime
}
