package com.ralsavex.module.webview.container.buz.cookie.model

/**
 * Cookies to write for one page: [cookies] are name/value pairs, [attributes] the shared cookie
 * attributes (Max-Age, Domain, Path).
 */
data class CookieTarget(
    val url: String,
    val cookies: Map<String, String>,
    val attributes: Map<String, String>
)
