/*
 * Declares a Retrofit POST call returning the prefetch configuration inside a ZZResp envelope.
 */
package com.ralsavex.module.webview.prefetch

import retrofit2.Call
import retrofit2.http.POST

interface PrefetchApi {
    @POST("api/zzoffline/getprefetchconfig")
    fun fetchPrefetchConfig(): Call<ZZResp<PrefetchConfig>>
}
