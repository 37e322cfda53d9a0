package com.ralsavex.module.webview.netproxy

import android.os.SystemClock

import com.google.gson.Gson
import com.dortefen.log.Logger
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.HttpClientHolder
import com.ralsavex.module.webview.container.util.WebViewHelper

import java.io.IOException
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object WebNetProxy {

    /**
     * Built on first use, guarded by a lock, and reused for every JSON request body.
     */
    private val gson by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Gson()
    }

    /**
     * Taken from HttpClientHolder on first use, so every proxied request shares that client's
     * configuration.
     */
    private val okHttpClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpClientHolder.getClient()
    }

    /**
     * Maps each in-flight Call to its timeout job. It is written from the caller's thread, from
     * OkHttp callback threads and from GlobalScope coroutines, hence the synchronized map.
     * Whichever side removes an entry first (the callback or the timeout job) owns it, and the
     * other side then finds nothing to do.
     */
    private val timeoutJobs by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Collections.synchronizedMap(mutableMapOf<Call, Job?>())
    }

    /**
     * Bridges OkHttp's async result to NetProxyCallback. The callback receives exactly one of
     * onResponse or onError, and startTime is the key under which WebNetProxyMonitor files the
     * outcome.
     */
    private class RequestCallback(private val startTime: Long,
                                  private val ajaxUrl: String,
                                  private val webUrl: String?,
                                  private val callback: NetProxyCallback) : okhttp3.Callback {
        override fun onFailure(call: Call, err: IOException) {
            // Stops the timer first. When the timer itself cancelled the call, it has already
            // removed its entry, so this returns early and the cancellation is reported here as
            // -406.
            WebNetProxy.cancelTimeoutJob(call)
            WebNetProxy.notifyError(startTime, ajaxUrl, webUrl,
                callback, -406,
                "\u7f51\u7edc\u5f02\u5e38:" + err.message)
        }

        override fun onResponse(call: Call, response: Response) {
            WebNetProxy.cancelTimeoutJob(call)
            val code = response.code()
            val message = response.message()
            val responseHeaders = response.headers().toMultimap()
            // The whole body is read into memory as a string. If that read fails, the failure goes
            // to onError (-406) and the method returns before onResponse.
            val body = try {
                response.body()?.string()
            } catch (err: IOException) {
                WebNetProxy.notifyError(startTime, ajaxUrl, webUrl,
                    callback, -406,
                    "\u7f51\u7edc\u5f02\u5e38:" + err.message)
                return
            }
            Logger.log("[WebNetProxy] ajax_proxy_response, code=${code} message=${message} url=${ajaxUrl}")
            // The callback gets one value per header name, while the monitor below gets the full
            // multimap.
            callback.onResponse(code, message,
                responseHeaders.flattenHeaders(), body)
            WebNetProxyMonitor.recordResponse(startTime, code, message, responseHeaders, body)
        }
    }

    /**
     * 过滤掉key为null的条目。
     */
    fun <K, V> Map<K, V>?.removeNullKeys(): Map<K, V>? {
        return this?.filterKeys { it != null }?.map {
            Pair<K, V>(it.key!!, it.value)
        }?.toMap()
    }

    /**
     * Drops entries whose name is null or blank and keeps only the first value, using "" when the
     * list is null or empty. For example, Set-Cookie ["a=1","b=2"] becomes Set-Cookie "a=1".
     */
    private fun Map<String?, List<String>?>.flattenHeaders(): Map<String, String> {
        return filterKeys { !it.isNullOrBlank() }.map {
            Pair<String, String>(it.key!!, it.value?.firstOrNull() ?: "")
        }.toMap()
    }

    fun isGetMethod(method: String): Boolean {
        // Matching ignores case, so "get" and "Get" both count.
        return "GET".equals(method, true)
    }

    fun isPostMethod(method: String): Boolean {
        return "POST".equals(method, true)
    }

    private fun isSupportedMethod(method: String): Boolean {
        return isPostMethod(method) || isGetMethod(method)
    }

    private fun isFormOrJsonType(contentType: String): Boolean {
        // This is a prefix match, so a value such as "application/json; charset=utf-8" is
        // accepted.
        return contentType.startsWith("application/x-www-form-urlencoded", true)
                || contentType.startsWith("application/json", true)
                || contentType.startsWith("text/json", true)
    }

    private fun encodeBody(contentType: String, params: Map<String, Any?>?): String {
        // Form encoding URL-encodes each non-blank key and its value as UTF-8, and a null value
        // becomes empty. For example, "x y" is sent as "x+y".
        if (contentType.startsWith("application/x-www-form-urlencoded", true)) {
            val encodedParams = StringBuilder()
            params?.forEach {
                if (!it.key.isBlank()) {
                    encodedParams.append(URLEncoder.encode(it.key, "UTF-8"))
                    encodedParams.append('=')
                    encodedParams.append(
                        URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
                    )
                    encodedParams.append('&')
                }
            }
            return encodedParams.toString()
        } else if (contentType.startsWith("application/json", true)
            || contentType.startsWith("text/json", true)) {
            return gson.toJson(params)
        } else {
            // The caller filters with isFormOrJsonType before calling this, and anything thrown
            // here is reported as -404.
            throw RuntimeException("$contentType not supported")
        }
    }

    /**
     * The single error path. It logs, sends a trace event, calls onError, and then records the
     * outcome in the monitor with no headers or body.
     */
    private fun notifyError(startTime: Long, ajaxUrl: String, webUrl: String?, callback: NetProxyCallback,
                            errCode: Int, errMsg: String?) {
        Logger.log("[WebNetProxy] ajax_proxy_error, code=${errCode} message=${errMsg} url=${ajaxUrl}")
        traceEvent("nonHttpStatusCode", mapOf(
            "statusCode" to errCode.toString(),
            "statusMessage" to errMsg.toString(),
            "webUrl" to (webUrl ?: ""),
            "ajaxUrl" to ajaxUrl)
        )
        callback.onError(errCode, errMsg)
        WebNetProxyMonitor.recordResponse(startTime, errCode, errMsg, null, null)
    }

    private fun traceEvent(actionType: String, params: Map<String, String>) {
        Logger.log("[WebNetProxy] trace, actionType=${actionType} params=${params}")
        // A failure inside LegoLog is swallowed so that it cannot stop the caller from reaching
        // onError.
        try {
            LegoLog.logEventWithMap(
                WebContainer.application.applicationContext,
                "WebViewNetProxy", actionType, params)
        } catch (ex: Throwable) {
            // 忽略埋点异常
        }
    }

    /**
     * The timeout is in seconds and clamped to 6..30 before conversion to milliseconds. For
     * example, 3 waits 6 s, 15 waits 15 s and 60 waits 30 s. When the wait ends, the job removes
     * its own entry and cancels the call, and OkHttp then delivers that cancellation to onFailure.
     */
    private fun addTimeoutCheckJob(call: Call, timeout: Long) {
        timeoutJobs[call] = GlobalScope.launch {
            delay(
                timeout.coerceAtLeast(6)
                    .coerceAtMost(30) * 1000L
            )
            timeoutJobs.remove(call)
            call.cancel()
            Logger.log("[WebNetProxy] ajax_proxy_timeout, timeout=${timeout} url=${call.request().url()}")
        }
    }

    private fun cancelTimeoutJob(call: Call?) {
        // A null call means no request was ever built, so there is no job to stop.
        call ?: return
        // remove returns null when the timer has already fired or a callback has already removed
        // the entry, so calling this twice is harmless.
        val timeoutJob = timeoutJobs.remove(call) ?: return
        if (!timeoutJob.isCompleted && !timeoutJob.isCancelled) {
            timeoutJob.cancel()
        }
    }

    /**
     * Drops entries with a null key (a parsed JSON object can carry one), keeping the order.
     */
    @JvmName("removeNullKeysOf")
    fun <V> removeNullKeys(map: Map<String, V>?): Map<String, V>? = map?.filterKeys { (it as String?) != null }

    /**
     * Returns startTime on every exit, and it keys all monitor records for this request. Failures
     * come through callback.onError: -403 for a bad URL, -401 for an unsupported method, -402 for
     * an unsupported POST content type, -404 for a body that fails to encode, and -405 for
     * anything else thrown here. A null method or timeout falls back to POST or 15.
     */
    fun startAjaxRequest(ajaxUrl: String, method: String? = "POST",
                         timeout: Long? = 15,
                         reqHeaders: Map<String, String>? = null,
                         reqBody: Map<String, Any?>? = null,
                         cookie: String? = null, userAgent: String? = null,
                         webUrl: String? = null,
                         callback: NetProxyCallback): Long {
        val startTime = SystemClock.elapsedRealtime()
        WebNetProxyMonitor.startRequest(startTime, ajaxUrl, method ?: "POST")
        WebNetProxyMonitor.recordRequestHeaders(startTime, reqHeaders)
        var call: Call? = null
        try {
            val newReq = Request.Builder()
            try {
                // The URL is parsed before any header is applied, so a malformed URL fails fast
                // with -403.
                newReq.url(ajaxUrl)
            } catch (ex: Throwable) {
                notifyError(startTime, ajaxUrl, webUrl, callback, -403,
                    "\u5ba2\u6237\u7aef\u89e3\u6790url\u5f02\u5e38")
                return startTime
            }
            // Form encoding is the default. The last non-blank Content-Type header, matched
            // ignoring case, replaces it, and its value is used unchanged for both encoding and
            // the media type.
            var contentType = "application/x-www-form-urlencoded"
            reqHeaders?.forEach {
                if (!it.key.isNullOrBlank()) {
                    newReq.header(it.key, it.value ?: "")
                    if (it.key.equals("Content-Type", true)) {
                        if (!it.value.isNullOrBlank()) {
                            contentType = it.value
                        }
                    }
                }
            }
            // User-Agent and Cookie are set after the caller's headers, and header() replaces
            // earlier values, so these arguments override the same names in reqHeaders.
            WebViewHelper.replaceInvalidChars(userAgent).let {
                if (!it.isNullOrBlank()) {
                    newReq.header("User-Agent", it)
                    WebNetProxyMonitor.addRequestHeader(startTime, "User-Agent", it)
                }
            }
            if (!cookie.isNullOrBlank()) {
                newReq.header("Cookie", cookie)
                WebNetProxyMonitor.addRequestHeader(startTime, "Cookie", cookie)
            }
            newReq.header("Native-Proxy", "1")
            WebNetProxyMonitor.addRequestHeader(startTime, "Native-Proxy", "1")
            // The default locale is used for upper-casing, so "post" becomes "POST".
            val actualMethod = method?.uppercase(Locale.getDefault()) ?: "POST"
            if (!isSupportedMethod(actualMethod)) {
                notifyError(startTime, ajaxUrl, webUrl, callback, -401,
                    "\u5ba2\u6237\u7aef\u6682\u4e0d\u652f\u6301\u8be5http method")
                return startTime
            }
            // Only POST builds a body. For GET, reqBody is ignored and no body is sent.
            if (isPostMethod(actualMethod)) {
                if (!isFormOrJsonType(contentType)) {
                    notifyError(startTime, ajaxUrl, webUrl, callback, -402,
                        "\u5ba2\u6237\u7aef\u6682\u4e0d\u652f\u6301\u8be5Content-Type\u7c7b\u578b")
                    return startTime
                }
                try {
                    val requestBody = encodeBody(contentType, reqBody)
                    val body = RequestBody.create(MediaType.parse(contentType), requestBody)
                    WebNetProxyMonitor.recordRequestBody(startTime, requestBody)
                    newReq.post(body)
                } catch (ex: Throwable) {
                    notifyError(startTime, ajaxUrl, webUrl, callback, -404,
                        "\u5ba2\u6237\u7aef\u53c2\u6570\u5e8f\u5217\u5316\u51fa\u9519:" + ex.message)
                    return startTime
                }
            }

            val request = newReq.build()
            // The timer is started only after enqueue, and the monitor receives the headers as
            // finally built, including any the builder merged.
            call = okHttpClient.newCall(request)
            WebNetProxyMonitor.setRequestHeaders(startTime, request.headers().toMultimap())
            call.enqueue(RequestCallback(startTime, ajaxUrl, webUrl, callback))
            addTimeoutCheckJob(call, timeout ?: 15L)
            return startTime
        } catch (ex: Throwable) {
            // If the failure came after the call was created, any timer already registered is
            // stopped so that it cannot later cancel a call that has already been reported.
            cancelTimeoutJob(call)
            notifyError(startTime, ajaxUrl, webUrl, callback, -405,
                "\u5ba2\u6237\u7aef\u5185\u90e8\u9519\u8bef:" + ex.message)
            return startTime
        }
    }
}
