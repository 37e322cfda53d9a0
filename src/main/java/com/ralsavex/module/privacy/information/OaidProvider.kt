/*
 * Supplies the device OAID from two sources, gated by privacy consent: a live MsaSdkHelper token
 * request and a value persisted in a private SharedPreferences file. getOaid and getStoredOaid
 * each fill their own in-memory cache once and reuse it. requestOaid always asks MsaSdkHelper
 * again and, on success, overwrites the file and both caches. Calling requestOaid first therefore
 * lets later getStoredOaid calls return the fresh value without reading the file. Every method
 * reports a non-empty result through InformationReporter.
 */
package com.ralsavex.module.privacy.information

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import com.ralsavex.module.qtoken.MsaSdkHelper

/**
 * 提供OAID的获取功能。
 *
 * [getOaid] 通过 [com.ralsavex.module.qtoken.MsaSdkHelper.requestTokenSync] 获取OAID并缓存在内存中；
 * [getStoredOaid] 读取SharedPreferences中缓存的OAID，可能与最新获取的结果不一致；
 * [requestOaid] 同步获取OAID，成功后写入SharedPreferences并更新两份内存缓存。
 */
object OaidProvider {
    @JvmField var changeQuickRedirect : ChangeQuickRedirect? = null

    /**
     * Opened lazily by preferences(), then reused for every later call.
     */
    private var preferences : SharedPreferences? = null

    /**
     * OAID from the last successful token request. While it is empty, getOaid issues a new request
     * on every call.
     */
    private var cachedOaidFromToken : String = ""
    /**
     * In-memory copy of the persisted OAID. While it is empty, getStoredOaid rereads the
     * preferences file.
     */
    private var cachedOaid : String = ""

    /**
     * 获取设备的OAID。
     * @param context 应用上下文。
     * @return 设备的OAID字符串，无权限或获取失败时返回空。
     */
    fun getOaid(context: Context): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28920, arrayOf<Class<*>>(
            Context::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as  String
        }
        if (!ZZPrivacyPolicy.isGranted()) {
            return ""
        }
        if (cachedOaidFromToken.isNullOrEmpty()) {
            val requestTokenSync = MsaSdkHelper.requestTokenSync(context.applicationContext)
            // A null response or an empty oaid leaves the cache empty, so this call returns an
            // empty string and the next call requests again.
            if (requestTokenSync != null && !TextUtils.isEmpty(requestTokenSync.oaid)) {
                requestTokenSync.oaid?.let { cachedOaidFromToken = it }
            }
        }
        if (cachedOaidFromToken.length>0) {
            InformationReporter.reportValue("", cachedOaidFromToken)
        }
        return cachedOaidFromToken
    }

    /**
     * 获取SharedPreferences中缓存的OAID。
     *
     * @param context 应用上下文。
     * @return 缓存的OAID字符串，无权限时返回空。
     */
    fun getStoredOaid(context: Context): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28919, arrayOf<Class<*>>(
            Context::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        if (!ZZPrivacyPolicy.isGranted()) {
            return ""
        }
        if (cachedOaid.isNullOrEmpty()) {
            // orEmpty() guarantees a non-null String even if getString yields null.
            cachedOaid = preferences(context).getString("", "").orEmpty()
        }
        if (cachedOaid.length>0) {
            InformationReporter.reportValue("", cachedOaid)
        }
        return cachedOaid
    }

    /**
     * 同步请求OAID，成功时写入SharedPreferences并更新缓存，失败或无权限时返回null。
     */
    fun requestOaid(context: Context): String? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28918, arrayOf<Class<*>>(
            Context::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        if (!ZZPrivacyPolicy.isGranted()) {
            return null
        }
        // Unlike getOaid, this ignores both caches and always issues a new request.
        val requestTokenSync = MsaSdkHelper.requestTokenSync(context.applicationContext)
        if (requestTokenSync != null) {
           var oaid : String? =  requestTokenSync.oaid
            if (!TextUtils.isEmpty(oaid)) {
                // apply() persists asynchronously. The caches are set right after, so callers in
                // this process see the new value at once.
                preferences(context).edit().putString("", oaid).apply()
                oaid?.let { cachedOaid = it }
                oaid?.let { cachedOaidFromToken = it }
                // The !! cannot fail here, because TextUtils.isEmpty already ruled out null.
                InformationReporter.reportValue("", oaid!!)
                return oaid
            }
        }
        return null
    }

    private fun preferences(context: Context): SharedPreferences {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 28915,
            arrayOf<Class<*>>(Context::class.java), SharedPreferences::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SharedPreferences
        }
        if (preferences == null) {
            // MODE_PRIVATE limits the file to this app. Using applicationContext avoids holding on
            // to a shorter-lived caller context in this singleton.
            var preferences__ = context.applicationContext.getSharedPreferences("ralsavex.shareInfo.notdelete", Context.MODE_PRIVATE)
            preferences = preferences__
        }
        return preferences!!
    }

}
