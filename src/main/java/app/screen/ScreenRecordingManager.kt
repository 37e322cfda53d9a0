/*
 * Keeps one detector, built on the first query with that call's context, and returns its "1"/"0"
 * status, falling back to "0" when no detector exists.
 */
package app.screen

import android.annotation.SuppressLint
import android.content.Context

/**
 * 录屏检测管理
 */
object ScreenRecordingManager {
    
    @SuppressLint("StaticFieldLeak")
    private var detector: ScreenRecordingDetector? = null
    
    /**
     * 获取录屏状态 0 无 1 有
     */
    @JvmStatic
    fun getRecordingStatus(context: Context?): String {
        if (detector == null) {
            detector = ScreenRecordingDetector(context)
        }
        return detector?.getRecordingStatus(context)?:"0"
    }
}
