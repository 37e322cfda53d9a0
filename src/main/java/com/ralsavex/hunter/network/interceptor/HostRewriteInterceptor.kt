/*
 * Points every outgoing request at NEW_HOST by rewriting its URL text, then forwards it down the
 * chain with nothing else changed.
 */
package com.ralsavex.hunter.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 将请求地址中的旧域名替换为新域名
 */
class HostRewriteInterceptor : Interceptor {
    companion object {
        const val OLD_HOST = "app.resale.example"
        const val NEW_HOST = "app.dealer.example"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val originalUrl = original.url().toString()
        // Replaces every occurrence in the full URL string, including path and query, not only the
        // host.
        val redirectedUrl = originalUrl.replace(OLD_HOST, NEW_HOST)
        val newRequest = original.newBuilder()
            .url(redirectedUrl)
            .build()
        return chain.proceed(newRequest)
    }
}
