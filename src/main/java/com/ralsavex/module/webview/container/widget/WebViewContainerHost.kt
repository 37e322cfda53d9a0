/*
 * Current name for the host type; because it extends LegacyContainerHost, it is also a WebHost.
 */
package com.ralsavex.module.webview.container.widget

interface WebViewContainerHost : LegacyContainerHost
