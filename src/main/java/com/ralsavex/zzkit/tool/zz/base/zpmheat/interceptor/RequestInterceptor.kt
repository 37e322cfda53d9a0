/*
 * OkHttp interceptor that rebuilds each request from its own builder without changes and passes it
 * down the chain.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder().build()
        return chain.proceed(newRequest)
    }
}
