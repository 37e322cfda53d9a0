/*
 * Replaces any User-Agent on each request with the one UserAgentProvider builds from the app
 * context, then proceeds.
 */
package com.ralsavex.hunter.network.interceptor

import com.ralsavex.hunter.network.UserAgentProvider
import app.util2.UtilsRegistry
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 在 OkHttp 内统一注入定制 UA
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // If building the header throws, the original request goes out with its own User-Agent
        // untouched.
        val newRequest = try {
            // 移除请求中的任何已有 UA，再设置期望值
            request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", UserAgentProvider.buildUserAgent(UtilsRegistry.APP.context))
                .build()
        } catch (t: Throwable) {
            // 防御性：若上述逻辑失败，至少保证请求继续
            request
        }
        return chain.proceed(newRequest)
    }
}
