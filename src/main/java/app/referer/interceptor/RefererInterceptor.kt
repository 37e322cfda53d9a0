/*
 * OkHttp interceptor that, when a request has no zzreferer header, adds both zzreferer and referer
 * headers set to RefererState.getReferer(). Requests that already carry zzreferer go on unchanged.
 */
package app.referer.interceptor

import app.referer.state.RefererState
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 修改header头，添加zzreferer字段
 *
 */
class RefererInterceptor : Interceptor {


    private val zzRefererHeader: String = "zzreferer"

    private val refererHeader: String = "referer"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val refererInHead = originalRequest.header(zzRefererHeader)
        // Only zzreferer is checked, and addHeader appends rather than replaces, so a request with
        // an existing referer header ends up with two referer values.
        val newRequest = if(refererInHead == null){
            val refererValue = RefererState.getReferer()
            chain.request().newBuilder()
                .addHeader(zzRefererHeader, refererValue)//添加zzreferer
                .addHeader(refererHeader, refererValue)//添加Referer
                .build()
        } else {
            originalRequest
        }
        return chain.proceed(newRequest)
    }

}
