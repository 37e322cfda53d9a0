/*
 * Handles the page's enterHome call. It completes the bridge callback first and then, if the
 * container still has a host activity, goes back to the main screen with MainActivity.backToHome
 * and 0. The page is answered even when there is no activity to navigate from.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.bussiness.main.MainActivity
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * JS调用enterHome()能力集
 */
@AbilityGroupForWeb
class EnterHomeAbility : WebContainerAbility() {
    /**
     * 实现JS的enterHome()能力。
     *
     * @param param 调用参数。
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun enterHome(param: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        param?.complete()
        // hostActivity is read once into a local, so the null check and the call use the same
        // value.
        val ac = hostActivity
        if(null != ac) {
            MainActivity.backToHome(ac, 0)
        }
    }
}
