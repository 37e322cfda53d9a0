/*
 * Host-app hook that maps a URL to a string for a container host and receives a user agent.
 */
package com.ralsavex.module.webview.container.delegate

import com.ralsavex.module.webview.container.widget.LegacyContainerHost

interface WebDelegate {

    fun resolveUrl(host: LegacyContainerHost,url: String):String

    fun reportUserAgent(userAgent:String)
}
