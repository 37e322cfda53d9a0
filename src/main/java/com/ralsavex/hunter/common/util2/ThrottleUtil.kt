/*
 * Throttles calls using one timestamp that every caller shares.
 */
package com.ralsavex.hunter.common.util2

object ThrottleUtil {

    // 记录上次函数调用的时间
    private var lastCallTime = 0L


    // 防抖频率
    private const val defaultInterval = 1000


    @JvmStatic
    fun isWithinInterval(interval: Int = defaultInterval): Boolean {
        val currentTime = System.currentTimeMillis()

        // 如果当前时间与上次调用时间的差值小于间隔，则返回 true
        if (currentTime - lastCallTime < interval) {
            // Rejected calls leave lastCallTime unchanged, so the window counts from the last
            // accepted call. With 1000 ms, calls at 5000, 5400 and 6000 return false, true and
            // false.
            return true
        }

        // 更新上次调用时间
        lastCallTime = System.currentTimeMillis()
        return false
    }
}
