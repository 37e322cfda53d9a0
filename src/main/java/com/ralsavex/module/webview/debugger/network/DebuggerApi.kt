package com.ralsavex.module.webview.debugger.network

import com.ralsavex.module.webview.debugger.databean.DevelopersInfoBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Internal QA service of the web debugger: who develops and tests the page at a url.
 */
interface DebuggerApi {
    @GET("api/debugger/urlMessage")
    fun fetchUrlMessage(@Query("url") url: String): Call<DevelopersInfoBean>
}
