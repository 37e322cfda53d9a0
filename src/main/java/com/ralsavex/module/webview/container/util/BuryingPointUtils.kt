/*
 * Flattens alternating key/value strings into a map and passes it, along with the page and action,
 * to the buryingPointDelegate from WebContainer's delegate set. Debug builds also log an
 * odd-length argument list and throw when any key equals "uid", whatever its case.
 */
package com.ralsavex.module.webview.container.util

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import java.util.HashMap

/**
 * <p>Description: 打点工具类</p>
 *
 */
object BuryingPointUtils {

    /**
     * This is the Robust redirect slot. When it is set and claims a call, track returns early
     * without running its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 行为打点
     *
     * @param pageType   页面
     * @param actionType 事件
     * @param vars       参数值，key-value 的形式传入
     */
    fun track(pageType: String, actionType: String, vararg vars: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(pageType, actionType, vars),
                this,
                changeQuickRedirect,
                false,
                31473,
                arrayOf(String::class.java, String::class.java, Array<String>::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (WebContainer.isDebug() && vars.size % 2 == 1) {
            Logger.pageTag("BuryingPointUtils invalid params length")
        }

        val params: MutableMap<String, String> = HashMap()
        if (vars.isNotEmpty()) {
            var i = 0
            // The loop stops before the last index, so an unpaired trailing element is dropped:
            // ("a","1","b") yields {a=1}.
            while (i < vars.size - 1) {
                val key = vars[i]
                val value = vars[i + 1]
                // Pairs with an empty key or value are skipped, and a repeated key keeps its later
                // value.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params[key] = value
                }
                // 调试环境下禁止使用敏感的 uid 作为 key
                if (WebContainer.isDebug() && "uid".equals(key, ignoreCase = true)) {
                    throw RuntimeException("lego trace key 'uid' is sensitive, please replace with other key")
                }
                i += 2
            }
        }
        WebContainer.getDelegateSet().buryingPointDelegate.trackEvent(pageType, actionType, params)
    }
}
