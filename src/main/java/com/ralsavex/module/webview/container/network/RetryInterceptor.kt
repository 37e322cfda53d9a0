/*
 * Resends a request while the server answers with a 5xx status, up to maxRetry extra attempts, and
 * returns the last response whatever its code.
 */
package com.ralsavex.module.webview.container.network

import androidx.annotation.NonNull
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 最多失败重试
 */
class RetryInterceptor : Interceptor {
    private val maxRetry: Int

    /**
     * 构造方法
     *
     * @param maxRetry 最大重试次数
     */
    constructor(maxRetry: Int) {
        this.maxRetry = maxRetry
    }

    @Throws(IOException::class)
    override fun intercept(@NonNull chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response = chain.proceed(request)
        var retryNum = 0
        // 这里写HTTP响应码
        val code = 500
        // With maxRetry 2, as HttpClientHolder uses, a request goes out at most three times; each
        // earlier response is closed before resending.
        while (response != null && response.code() in code..599 && retryNum < maxRetry) {
            response.close()
            response = chain.proceed(request)
            retryNum++
        }
        return response
    }
}
