package com.ralsavex.module.webview.container.buz.cookie.model

/**
 * Cookies to clear for one page: every key in [keys] with a null value is removed, using the same
 * [attributes] the cookie was written with.
 */
data class ClearedCookie(
    val url: String,
    val keys: Map<String, String?>,
    val attributes: Map<String, String>
)
