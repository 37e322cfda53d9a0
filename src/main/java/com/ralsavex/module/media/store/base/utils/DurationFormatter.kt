/*
 * Turns milliseconds into a zero-padded mm:ss string, rounded to the nearest second.
 */
package com.ralsavex.module.media.store.base.utils

import androidx.annotation.RestrictTo
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DurationFormatter {

    /**
     * 格式化视频时长
     */
    fun formatDuration(durationMillis: Long): String {
        var durationSeconds = durationMillis / 1000 // 转换为秒
        // A remainder of 500 ms or more rounds up, so 1500 ms gives 2 s.
        if (durationMillis % 1000 >= 500) {
            durationSeconds++
        }
        // Minutes are not capped at 59: 3,725,000 ms gives 62:05.
        val minutes = durationSeconds / 60
        val seconds = durationSeconds - (60 * minutes)
        return String.format(Locale.CHINESE, "%02d:%02d", minutes, seconds)
    }

}
