/*
 * Exposes one web bridge method that turns the page's scrollEnabled string into a swipe-back
 * toggle on the hosting container. It then answers the JS caller with a string code and an
 * optional debug message.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 扩展JS接口——disableScrollClosePage
 *
 * scrollEnabled:
 * 空或"0": 设置宿主为false
 * "1": 设置宿主为true
 * 其他值: 返回参数错误
 */
@AbilityGroupForWeb
class DisableScrollClosePageAbility : WebContainerAbility() {

    /**
     * Maps scrollEnabled onto the host's setSwipeBackEnabled and reports whether the value was
     * accepted.
     */
    @AbilityMethodForWeb(param = DisableScrollClosePageParam::class)
    fun disableScrollClosePage(req: DeprecatedBridgeProtocolAdapter<DisableScrollClosePageParam>) {
        val param = req.data

        // Stays "0" for every accepted value; only an unrecognised scrollEnabled switches it to
        // "-1" and sets a message.
        var code = "0"
        var msg: String? = null

        val scrollStatus = param.scrollEnabled

        if (scrollStatus.isNullOrEmpty() || scrollStatus == "0") {
            // When host is null, the toggle is skipped but the reply still reports "0".
            webContainer.host?.setSwipeBackEnabled(false)
        } else if (scrollStatus == "1") {
            webContainer.host?.setSwipeBackEnabled(true)
        } else {
            // For example, scrollEnabled "true" or "2" lands here: no host call is made and the
            // caller gets "-1".
            code = "-1"
            msg = "scrollEnabled参数错误！"
        }

        // Every branch reaches this line, so the caller receives exactly one completion from this
        // method.
        req.completeWithStringDebugMsg(code, msg)
    }

    data class DisableScrollClosePageParam(
        val scrollEnabled: String?
    ): InvokeParam()
}
