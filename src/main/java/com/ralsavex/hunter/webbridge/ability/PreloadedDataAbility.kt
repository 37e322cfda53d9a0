/*
 * Answers a web page's getPreloadedData bridge call with the preload parameters held by the
 * hosting fragment. The PatchProxy check runs first and, when it reports isSupported, returns
 * before any logging or reply. Otherwise the reply passes "0", the message, then the key "data"
 * with getPreloadParams().
 */
package com.ralsavex.hunter.webbridge.ability

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.hunter.newwebview.page.WebContainerFragment
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 向网页返回容器预加载数据的能力
 */
@AbilityGroupForWeb
class PreloadedDataAbility : WebContainerAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @AbilityMethodForWeb(param = DefaultInvokeParam::class)
    fun getPreloadedData(req: DeprecatedBridgeProtocolAdapter<DefaultInvokeParam>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(req),
                this,
                changeQuickRedirect,
                false,
                14177,
                arrayOf<Class<*>>(DeprecatedBridgeProtocolAdapter::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Logger.log("GetPreloadedDataAbility used")
        val hostFragment: Fragment? = this.hostFragment
        // If hostFragment is null or any other Fragment type, nothing is completed, so the page
        // receives no reply to this call.
        if (hostFragment is WebContainerFragment) {
            req.completeWithStringVarargs("0", "获取成功", "data",
                hostFragment.getPreloadParams()
            )
        }
    }
}
