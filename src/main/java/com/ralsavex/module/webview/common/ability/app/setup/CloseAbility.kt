/*
 * Closes the current web page on a script request. This is offered to web, Kraken and RN
 * containers. close reads the animated flag, asks jsContainerHost to close the page and then
 * completes the request. If jsContainerHost or hostActivity is null, the request is still
 * completed.
 */
package com.ralsavex.module.webview.common.ability.app.setup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForWeb
@AbilityGroupForKraken
@AbilityGroupForRN
class CloseAbility : JsAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    data class CloseParam(
        val animated: String?,
    ) : InvokeParam()

    @AbilityMethodForJs(
        param = CloseParam::class
    )
    fun close(req: JsMethodCompleter<CloseParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 30483, arrayOf<Class<*>>(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        val animated = req.data.animated
        jsContainerHost?.closeWebPage()
        /**
         * Only the exact string "0" disables the transition; null or any other value keeps the
         * default animation, and 0, 0 means no enter or exit animation.
         */
        if ("0" == animated) {
            hostActivity?.overridePendingTransition(0, 0);
        }
        req.complete()
    }
}
