/*
 * Fetches the prefetch configuration from a fixed offline host with Retrofit and Gson. Every
 * outgoing request passes through an interceptor that sets the User-Agent and Cookie headers. The
 * Retrofit instance is built only on first use and then reused. Each network callback hands its
 * result to onCompleted on the main thread through GlobalScope: the config, or null.
 */
package com.ralsavex.module.webview.prefetch

import com.dortefen.log.Logger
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

internal object PrefetchRequest {

    /**
     * Passing the object as the lock makes concurrent first callers share one synchronized build,
     * so only one client and Retrofit instance is created.
     */
    private val retrofitLazy = lazy(this) {
        val httpClient = HttpClientHolder.newClientBuilder()
            .addInterceptor {
                // The system property takes precedence over the request's own header; if
                // replaceInvalidChars yields null, an empty User-Agent is sent.
                val userAgent = System.getProperty("http.agent")
                    ?: it.request().header("User-Agent")
                val newRequest = it.request().newBuilder()
                    .header("User-Agent", WebViewHelper.replaceInvalidChars(userAgent) ?: "")
                    .header("Cookie", buildCookie())
                    .build()
                // The request is forwarded with the rewritten headers.
                it.proceed(newRequest)
            }
            .build()

        Retrofit.Builder()
            .baseUrl("https://h5offline.ralsavex.com/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val retrofit: Retrofit get() = retrofitLazy.value

    // Cookie carrying the container type and the app version
    private fun buildCookie() =
        "t=${WebContainer.containerType};v=${VersionUtils.getVersionName(WebPrefetch.application)};"

    /**
     * A new API proxy and call are created on every invocation, so repeated calls issue
     * independent requests.
     */
    fun loadPrefetchConfig(onCompleted: (PrefetchConfig?) -> Unit) {
        val api = retrofit.create(PrefetchApi::class.java)
        val req = api.fetchPrefetchConfig()
        req.enqueue(object : Callback<ZZResp<PrefetchConfig>> {
            override fun onFailure(call: Call<ZZResp<PrefetchConfig>>, t: Throwable) {
                Logger.error("[WebPrefetch] load_prefetch_config_failed", t)
                // Any transport failure reaches the caller as null.
                GlobalScope.launch(Dispatchers.Main) {
                    onCompleted(null)
                }
            }

            override fun onResponse(
                call: Call<ZZResp<PrefetchConfig>>,
                response: Response<ZZResp<PrefetchConfig>>,
            ) {
                // The body is null for unsuccessful HTTP statuses, which also leads to a null
                // result.
                val data = response.body()
                if (data?.respCode == 0) {
                    Logger.info("[WebPrefetch] load_prefetch_config_succeed")
                } else {
                    Logger.info("[WebPrefetch] load_prefetch_config_failed")
                }

                // respData is passed on whatever respCode says; the code only decides which log
                // line is written.
                GlobalScope.launch(Dispatchers.Main) {
                    onCompleted(data?.respData)
                }
            }
        })
    }
}
