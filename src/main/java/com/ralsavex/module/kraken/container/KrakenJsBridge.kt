/*
 * Supplies the JavaScript bridge for the kraken container: it reports the same name as both the
 * container name and the JavaScript interface name, and builds each request as a plain
 * JsMethodCompleter.
 */
package com.ralsavex.module.kraken.container

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

internal class KrakenJsBridge : AbsJsBridge() {

    override fun <T : InvokeParam> generateJsReq(
        protocolVersion: String,
        interfaceName: String,
        containerName: String,
        jsContainer: JsContainer,
        interfaceParamWrapper: T
    ): JsMethodCompleter<T> {
        // Passes every argument through unchanged, so the completer's parameter type matches the
        // caller's T.
        return JsMethodCompleter(
            protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper
        )
    }

    override fun getContainerName(): String = "kraken"
    override fun getJavascriptInterfaceName(): String = "kraken"

}
