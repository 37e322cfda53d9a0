/*
 * Sends HTTP requests through the shared HttpClientHolder client and delivers decoded
 * NetworkResponse results to a ResultCallback. request builds the call with a cached ASCII-only
 * user agent, a container-type cookie and headers from the delegate set, then enqueues it.
 * RequestCallback reads the body on OkHttp's callback thread, deserialises it with JsonSerializer
 * into the type the callback declares, and routes success, an empty result or a failure to the
 * callback.
 */
package com.ralsavex.module.webview.container.network

import com.ralsavex.lib.zzhotfix.common.NetworkResponse
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.NonNull
import app.report.JsonSerializer
import com.ralsavex.module.webview.container.WebContainer
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * 网络请求
 */
object NetworkRequester {
    private var userAgent: String? = null

    @NonNull
    private fun <T> extractType(callback: ResultCallback<NetworkResponse<T>>?): Type {
        return if (callback == null) {
            Any::class.java
        } else {
            callback.type ?: throw IllegalStateException("callback:$callback#泛型参数不正确")
        }
    }

    /**
     * Computed on the first success and cached; if anything throws, the exception is reported,
     * userAgent stays null, "" is returned and the next call tries again.
     */
    fun getUserAgent(): String {
        if (userAgent == null) {
            val builder = StringBuilder()
            try {
                var agent: String? = System.getProperty("http.agent")
                if (TextUtils.isEmpty(agent)) {
                    agent = WebView(WebContainer.application).settings.userAgentString
                }
                // Replace code points outside printable ASCII with '?'
                val length = agent!!.length
                var i = 0
                while (i < agent!!.length) {
                    var c = agent!!.codePointAt(i)
                    i += if (c > 0x1f && c < 0x7f)
                        Character.charCount(c) else {
                        val b = Buffer()
                        b.writeUtf8(agent, 0, i)
                        b.writeUtf8CodePoint(0x3f)
                        var j = i + Character.charCount(c)
                        while (j < length) {
                            c = agent.codePointAt(j)
                            b.writeUtf8CodePoint(if (c > 0x1f && c < 0x7f) c else 0x3f)
                            j += Character.charCount(c)
                        }
                        agent = b.readUtf8()
                        b.clear()
                        Character.charCount(c)
                    }
                }
                builder.append(agent)
                userAgent = builder.toString()
                if (WebContainer.isDebug()) {
                    WebContainer.getDelegateSet().logDelegate.info("NetworkRequest", "userAgent:$userAgent")
                }
            } catch (t: Throwable) {
                WebContainer.getDelegateSet().exceptionDelegate.reportException("getUserAgent", t)
            }
        }
        return userAgent ?: ""
    }

    /**
     * 网络请求
     * @param url  请求链接
     * @param body body
     * @param callback 请求回调
     */
    fun <T> request(url: String, body: RequestBody? = null, callback: ResultCallback<NetworkResponse<T>>) {
        // Without a body the builder keeps OkHttp's default GET; a body makes it a POST.
        val builder = Request.Builder().url(url)
        if (body != null) {
            builder.post(body)
        }
        try {
            builder.header("User-Agent", getUserAgent())
        } catch (t: Throwable) {
        }
        try {
            builder.header("Cookie", "t=" + WebContainer.containerType)
        } catch (t: Throwable) {
        }
        // header replaces earlier values of the same name, so provider headers can override the
        // User-Agent and Cookie set above; a header OkHttp rejects is reported and skipped.
        val headers: Map<String, String>? = WebContainer.getDelegateSet().headersProvider?.getHeaders()
        if (headers != null) {
            for (entry in headers.entries) {
                try {
                    builder.header(entry.key, entry.value)
                } catch (t: Throwable) {
                    val msg = StringBuilder()
                    msg.append("header异常 ").append(entry.key).append('=').append(entry.value)
                    WebContainer.getDelegateSet().exceptionDelegate.reportException(msg.toString(), t)
                }
            }
        }
        val request = builder.build()
        // enqueue runs the call asynchronously, so the callback is invoked on an OkHttp background
        // thread, not the caller's.
        HttpClientHolder.getClient().newCall(request).enqueue(RequestCallback(callback, request))
    }

    private class RequestCallback<T>(
        private val callback: ResultCallback<NetworkResponse<T>>,
        private val request: Request
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            this.callback.onError(e)
            WebContainer.getDelegateSet().logDelegate.info("NetworkRequest", "[onFailure] error:" + e.message)
        }

        /**
         * The status code is only logged, and any response body is parsed. Errors thrown by
         * onSuccess or onError are reported but not passed back. Errors from reading or parsing,
         * including an unresolvable callback type, are reported and sent to onError with the
         * cause.
         */
        override fun onResponse(call: Call, response: Response) {
            var s: String
            try {
                s = if (response.body() != null) response.body()!!.string() else ""
                WebContainer.getDelegateSet().logDelegate.info("NetworkRequest", "[onResponse] url:" + this.request.url() + " code:" + response.code() + " response:" + s)
                val result = JsonSerializer.fromJson(s, extractType(this.callback)) as NetworkResponse<T>?
                try {
                    if (result != null) {
                        this.callback.onSuccess(result)
                    } else {
                        this.callback.onError(Exception("response为空"))
                    }
                } catch (t: Throwable) {
                    WebContainer.getDelegateSet().exceptionDelegate.reportException("处理接口返回数据异常, url:" + request.url(), t)
                }
            } catch (t: Throwable) {
                WebContainer.getDelegateSet().exceptionDelegate.reportException("接口数据解析失败", t)
                this.callback.onError(Exception("接口数据解析失败", t))
            }
        }

    }
}
