/*
 * Fetches the prerender configuration over HTTP through a Retrofit client that is built once, on
 * first use. Its interceptor replaces the User-Agent header and attaches a cookie carrying the
 * container type and app version name. loadPrerenderConfig queues the call asynchronously and, on
 * success or failure, passes the config or null back on the main thread.
 */
package com.ralsavex.module.webview.prerender

import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.HttpClientHolder
import com.ralsavex.module.webview.container.util.VersionUtils
import com.ralsavex.module.webview.container.util.WebViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PrerenderRequest {
    /**
     * lazy(this) locks on this object, so the client is built only once even if several threads
     * use it first at the same time.
     */
    private val retrofit: Retrofit by lazy(this) {
        HttpClientHolder.newClientBuilder()
            .addInterceptor { chain ->
                val property = System.getProperty("http.agent") ?: chain.request().header("User-Agent")
                val requestBuilder = chain.request()
                    .newBuilder().header("User-Agent", WebViewHelper.replaceInvalidChars(property) ?: "")
                    .header("Cookie", getCookie())
                chain.proceed(requestBuilder.build())
            }.build().let {
                Retrofit.Builder()
                    .baseUrl("https://h5offline.ralsavex.com/")
                    .client(it)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
    }

    /**
     * Builds a string of the form "t=<containerType>;v=<versionName>;".
     */
    private fun getCookie() = "t=${WebContainer.containerType};" +
            "v=${VersionUtils.getVersionName(WebPrerender.applicationOrNull)};"

    fun loadPrerenderConfig(onCompleted: (PrerenderConfig?) -> Unit) {
        val apiPrerender = retrofit.create(PrerenderApi::class.java)
        apiPrerender.fetchPrerenderConfig().enqueue(object : Callback<PrerenderResp<PrerenderConfig>> {
            override fun onResponse(
                call: Call<PrerenderResp<PrerenderConfig>>,
                response: Response<PrerenderResp<PrerenderConfig>>
            ) {
                val resp = response.body()
                // A missing body, as Retrofit returns for non-2xx HTTP statuses, or a non-zero
                // respCode is logged as a failure, yet onCompleted still gets respData, which is
                // null when the body is missing.
                if (resp == null || resp.respCode != 0) {
                    PrerenderLogger.logError("WebPrerender", "load_prerender_config_failed respCode=${resp?.respCode}")
                } else {
                    PrerenderLogger.logDebug("WebPrerender", "load_prerender_config_succeed")
                }
                // Posting to Dispatchers.Main lets callers touch UI inside onCompleted.
                GlobalScope.launch(Dispatchers.Main) {
                    onCompleted(resp?.respData)
                }
            }

            override fun onFailure(call: Call<PrerenderResp<PrerenderConfig>>, t: Throwable) {
                PrerenderLogger.logError("WebPrerender", "load_prerender_config_failed", t)
                // Only transport failures go to the tracker, with code 0 and no response.
                PrerenderTracker.reportFetchConfigFailure(0, null, t.message)
                GlobalScope.launch(Dispatchers.Main) {
                    onCompleted(null)
                }
            }
        })
    }
}
