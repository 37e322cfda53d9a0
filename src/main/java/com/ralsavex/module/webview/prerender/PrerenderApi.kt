/*
 * Retrofit endpoint: a POST with no body, resolved against the base URL, that answers with
 * PrerenderResp of PrerenderConfig.
 */
package com.ralsavex.module.webview.prerender

import retrofit2.Call
import retrofit2.http.POST

/**
 * ClassName:PrerenderApi
 * Description:预渲染请求
 */
interface PrerenderApi {
    @POST("api/zzoffline/getprerenderconfig")
    fun fetchPrerenderConfig(): Call<PrerenderResp<PrerenderConfig>>
}
