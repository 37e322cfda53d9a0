/*
 * Pairs one reflected Method of a JsAbility with its owner, an optional alias and its parameter
 * class, and prints all four in toString.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import java.lang.reflect.Method

/**
 * Description: 包装方法
 */
class AbilityMethodWrapper(val owner: JsAbility, val method: Method, val alias: String?, val param: Class<*>) {
    override fun toString(): String {
        // Robust's PatchProxy is asked first; when an installed ChangeQuickRedirect supports this
        // method, its result is returned instead of the body below.
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30901, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "AbilityMethodWrapper(owner=$owner, method=$method, alias=$alias, param=$param)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
