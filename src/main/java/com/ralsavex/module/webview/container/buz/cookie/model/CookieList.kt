package com.ralsavex.module.webview.container.buz.cookie.model

/**
 * Cookie targets a delegate hands back for one URL.
 */
data class CookieList(val cookieTargets: List<CookieTarget>)
