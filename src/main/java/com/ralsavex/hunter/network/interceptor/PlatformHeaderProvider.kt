package com.ralsavex.hunter.network.interceptor

import com.ralsavex.hunter.common.util.WebCookieUtils
import network.interceptor.HeaderInterceptor
import okhttp3.Request

/**
 * 为平台域名下的请求注入公共请求头
 */
class PlatformHeaderProvider : HeaderInterceptor() {
    override fun getHeaders(request: Request): Map<String, String>? {
        val host = request.url().host()
        // The suffixes start with a dot, so only subdomains match and the bare domain gets no
        // headers; market.example is the API host's domain (UrlConfig.mainSiteUrl).
        if (!(host.endsWith(".resale.example") || host.endsWith(".dealer.example") || host.endsWith(".market.example"))) {
            return null
        }
        return WebCookieUtils.buildRequestHeaders()
    }
}
