/*
 * Final subclass of DeprecatedBridgeProtocol that passes all constructor arguments through
 * unchanged and adds no behaviour.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.ralsavex.module.webview.container.widget.WebContainerLayout

class DeprecatedBridgeProtocolAdapter<T : InvokeParam>(protocolVersion: String, interfaceName: String, containerName: String, webContainer: WebContainerLayout, data: T) :
    DeprecatedBridgeProtocol<T>(protocolVersion, interfaceName, containerName, webContainer, data)
