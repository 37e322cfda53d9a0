/*
 * Deprecated name for WebHost that adds no members of its own; new code uses WebViewContainerHost.
 */
package com.ralsavex.module.webview.container.widget

import com.ralsavex.module.webview.container.buz.bridge.protocol.WebHost

@Deprecated(
    message = "use WebViewContainerHost",
    replaceWith = ReplaceWith("WebViewContainerHost")
)
interface LegacyContainerHost : WebHost
