/*
 * Lets a page script intercept the back action. setPageBackAction keeps the caller's completer in
 * request, cancelPageBackAction clears it, and the host's onBackMayBeIntercept answers with
 * whatever request currently holds. Each method first asks PatchProxy and returns at once when the
 * proxy result is supported.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.BackInterceptListener
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 页面返回前置拦截能力。
 * 支持 setPageBackAction 注册拦截，cancelPageBackAction 取消拦截。
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class PageBackAbility : JsAbility(), BackInterceptListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only one completer is held: a later setPageBackAction replaces the earlier one, so only the
     * latest caller gets back-press callbacks.
     */
    var request: JsMethodCompleter<InvokeParam>? = null

    @AbilityMethodForJs(
        param = InvokeParam::class,
    )
    fun setPageBackAction(req: JsMethodCompleter<InvokeParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 30404, arrayOf<Class<*>>(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        request = req
        // The call is completed at once, yet the completer stays stored so onBackMayBeIntercept
        // can complete it again later.
        req.complete()
    }

    @AbilityMethodForJs(
        param = InvokeParam::class,
    )
    fun cancelPageBackAction(req: JsMethodCompleter<InvokeParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 30405, arrayOf<Class<*>>(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        request = null
        req.complete()
    }

    override fun onBackMayBeIntercept(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30406, arrayOf<Class<*>>(), kotlin.Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // request is not cleared after firing, so every back press until cancelPageBackAction
        // completes it with code "0" and returns true; a null request returns false.
        return request?.let {
            it.completeWithStringDebugMsg("0", "点击返回键回调")
            true
        } ?: false
    }
}
