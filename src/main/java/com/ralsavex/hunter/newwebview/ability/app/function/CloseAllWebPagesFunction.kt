/*
 * Lets a web page close the screen that hosts it by finishing the host activity. As in every
 * bridge method here, a hot patch gets the first chance to handle the call through PatchProxy and
 * changeQuickRedirect, and if it reports the call as handled the body is skipped.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class CloseAllWebPagesFunction : WebContainerAbility() {

    @AbilityMethodForWeb(param = InvokeParam::class)
    fun closeAllWebPages(req: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 13902, arrayOf(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) return
        // If no host activity is attached, the call returns without doing anything.
        val hostActivity = hostActivity ?: return
        hostActivity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
