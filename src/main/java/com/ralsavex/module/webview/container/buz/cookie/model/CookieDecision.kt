package com.ralsavex.module.webview.container.buz.cookie.model

/**
 * Whether a page's cookie string may pass; when it may not, [clearedCookies] lists what to clear.
 */
data class CookieDecision(
    val canPass: Boolean,
    val clearedCookies: List<ClearedCookie>?
)
