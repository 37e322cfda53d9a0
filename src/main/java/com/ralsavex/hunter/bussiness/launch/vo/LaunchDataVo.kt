/*
 * Holds the splash images from the launch response. It filters them down to those whose time
 * window contains the current moment.
 */
package com.ralsavex.hunter.bussiness.launch.vo

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

@Keep
class LaunchDataVo {
    var launchImageArr: List<SplashImageVo?>? = null

    /**
     * Recomputed against the clock on every read. Null entries, and entries with missing or
     * non-numeric bounds, are dropped. For example, with begin 1000 and end 2000 an image shows at
     * 1500 but not at 1000 or 2000.
     */
    val availableImages: List<SplashImageVo>
        get() {
            val images: List<SplashImageVo?> = launchImageArr ?: emptyList()
            if (images.isEmpty()) {
                return emptyList()
            }
            val now = System.currentTimeMillis()
            return images.mapNotNull { image -> image?.takeIf { isAvailableAt(it, now) } }
        }

    // beginTime and endTime hold epoch milliseconds as strings; both bounds are exclusive
    private fun isAvailableAt(splashImage: SplashImageVo, time: Long): Boolean {
        val begin = splashImage.beginTime?.toLongOrNull() ?: return false
        val end = splashImage.endTime?.toLongOrNull() ?: return false
        return time > begin && time < end
    }

    companion object {
        /**
         * Checks only that the raw list is non-null and non-empty. It can be true while
         * availableImages is empty.
         */
        @JvmStatic
        fun isValid(vo: LaunchDataVo?): Boolean {
            val images: Collection<*>? = vo?.launchImageArr
            return !(images == null || images.isEmpty())
        }
    }
}
