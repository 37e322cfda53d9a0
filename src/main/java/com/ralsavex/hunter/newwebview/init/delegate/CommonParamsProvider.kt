/*
 * Supplies the web container's request headers from WebCookieUtils.buildRequestHeaders, and gives
 * an empty map when that returns null.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.module.webview.container.delegate.HeadersProvider

/**
 * Web Container Headers 接入。
 */
class CommonParamsProvider : HeadersProvider {

    override fun getHeaders(): Map<String, String> {
        return WebCookieUtils.buildRequestHeaders() ?: emptyMap()
    }
}
