/*
 * Returns the active network's NetworkInfo once privacy consent is granted, reporting its type and
 * subtype names. Null covers denial, a missing ConnectivityManager, no active network, or any
 * exception.
 */
package com.ralsavex.module.privacy.information

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

/**
 * 读取网络连接的相关信息，包括网络状态。
 */
object NetworkStateReader {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取当前活动的网络信息。
     *
     * @param context 应用上下文。
     * @return 当前活动的网络信息，如果无法获取则为null。
     */
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28877, arrayOf<Class<*>>(
            Context::class.java), NetworkInfo::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as NetworkInfo?
        }
        if (!ZZPrivacyPolicy.isGranted()) {
            return null
        }
        try {
            // The safe cast and ?. turn an unavailable or unexpected system service into a null
            // result instead of a crash.
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            var networkInfo : NetworkInfo?= cm?.activeNetworkInfo
            if (networkInfo != null) {
                // Only a non-null network is reported, as typeName and subtypeName joined by a
                // comma.
                InformationReporter.reportValue("", networkInfo.typeName + "," + networkInfo.subtypeName)
            }
            return networkInfo
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
        return null
    }
}
