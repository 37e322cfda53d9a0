/*
 * Exposes a JavaScript interface whose two executeCmd entry points both end in onNativeMethodCall;
 * the two-argument form supplies the V1 protocol version for pages that send none.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.webkit.JavascriptInterface
import com.ralsavex.module.webview.container.buz.bridge.protocol.ProtocolVersion

class CommandJsBridge : WebViewJsBridge() {

    @JavascriptInterface
    fun executeCmd(interfaceName: String?, interfaceParam: String?) {

        executeCmd(ProtocolVersion.V1, interfaceName, interfaceParam)
    }

    @JavascriptInterface
    fun executeCmd(protocolVersion: String?, interfaceName: String?, interfaceParam: String?) {

        onNativeMethodCall(protocolVersion, interfaceName, interfaceParam)
    }

    override fun getJavascriptInterfaceName(): String {

        // JsBridgeRegistry registers this bridge on the WebView under the name returned here.
        return "ralsavexMApplication"
    }
}
