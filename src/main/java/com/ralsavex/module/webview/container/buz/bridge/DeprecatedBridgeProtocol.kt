/*
 * Gives older callers the web container and a shortcut that reports a parameter error both to the
 * page callback and through reportNativeResult.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@Deprecated("use WebViewReq instead")
open class DeprecatedBridgeProtocol<T : InvokeParam>(protocolVersion: String, interfaceName: String, containerName: String, private val webContainer: WebContainerLayout, data: T) :
    JsMethodCompleter<T>(protocolVersion, interfaceName, containerName, webContainer, data) {

    fun getWebContainer(): WebContainerLayout {
        return webContainer
    }

    @Deprecated("仅兼容老业务使用，新增业务禁止使用")
    fun sendParamError() {
        // The page is told first through data.callback, then the same PARAM_ERROR state is passed
        // to reportNativeResult.
        webContainer.callJsMethod(data.callback, InterfaceCallbackState.PARAM_ERROR)
        reportNativeResult(InterfaceCallbackState.PARAM_ERROR)
    }
}
