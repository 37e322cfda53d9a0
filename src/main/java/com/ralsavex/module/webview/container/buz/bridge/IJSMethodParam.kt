/*
 * Base for callback results that flattens code, msg, an optional debugMsg and extra params into
 * one map.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer

/**
 * Description: 接口参数 基类
 */
@Keep
abstract class IJSMethodParam internal constructor(
    internal val callbackProtocolVersion: Int,
    val code: String,
    val debugMsg: String? = null,
    val msg: String? = null,
    val param: Map<String, Any?>? = null
) {
    /**
     * Builds a fresh HashMap on each call. In debug mode debugMsg is added as a key even when it
     * is null. Entries from param are copied last, so a param key such as "msg" or "code"
     * overwrites the value set above.
     */
    internal fun publicParamsToMap(): Map<String, Any?> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30905, arrayOfNulls<Class<*>>(0), Map::class.java)
        if (result.isSupported) {
            return result.result as Map<String, Any?>
        }
        val map: MutableMap<String, Any?> = HashMap()
        map["code"] = code
        map["msg"] = msg
        if (WebContainer.isDebug()) {
            // 只有 debug 模式才携带 debugMsg
            map["debugMsg"] = debugMsg
        }
        param?.run { map.putAll(this) }
        return map
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
