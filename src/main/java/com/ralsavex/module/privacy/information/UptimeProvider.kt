/*
 * Returns milliseconds since boot from SystemClock.elapsedRealtime(), which keeps counting through
 * deep sleep, once privacy consent is granted, and reports the value as a decimal string. Without
 * consent it returns 0L. Nothing is cached, so every call reads the clock afresh, and a patch
 * behind PatchProxy can replace the whole result.
 */
package com.ralsavex.module.privacy.information

import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

/**
 * 提供设备启动以来的时间。
 */
object UptimeProvider {
    @JvmField var changeQuickRedirect : ChangeQuickRedirect? = null

    /**
     * 获取自设备启动以来的时间。
     *
     * @return 自设备启动以来的时间，以毫秒为单位，无权限时返回0。
     */
    fun getElapsedRealtime():Long {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28946
        , arrayOf<Class<*>>(), Long::class.javaPrimitiveType!!)
        return if (proxyResult.isSupported) {
            proxyResult.result as Long
        } else {
            if (!ZZPrivacyPolicy.isGranted()) {
                return 0L
            }
            val elapsedRealtime = SystemClock.elapsedRealtime()
            InformationReporter.reportValue("", elapsedRealtime.toString())
            elapsedRealtime
        }
    }
}
