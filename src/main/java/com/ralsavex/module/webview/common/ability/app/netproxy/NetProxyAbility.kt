/*
 * Exposes a script-callable ajax proxy. Each call first asks WebPrefetch for a stored response,
 * and only when that callback gets null does it start a real request through WebNetProxy, adding
 * the cookie for the request URL and the container's user agent. Both paths build the same nested
 * response map and complete the script call on the main dispatcher. When WebContainer.isDebug() is
 * true, request ids are also kept per container id in a shared map guarded by its own lock. That
 * map lets a container's requests be listed in start order, and a container's entry is removed
 * when the ability detaches.
 */
package com.ralsavex.module.webview.common.ability.app.netproxy

import android.webkit.CookieManager
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.module.webview.netproxy.NetProxyCallback
import com.ralsavex.module.webview.netproxy.RequestRecord
import com.ralsavex.module.webview.netproxy.WebNetProxy
import com.ralsavex.module.webview.netproxy.WebNetProxyMonitor
import com.ralsavex.module.webview.prefetch.WebPrefetch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 网络请求代理
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class NetProxyAbility : JsAbility() {

    companion object {
        private const val INVOKE_SUCCESS = 0
        private const val INVOKE_ERROR = -100

        /**
         * Lives in the companion, so one map serves every instance and container. It maps
         * container id to the request ids returned by startAjaxRequest. Every read and write
         * synchronizes on the map itself.
         */
        private val requestRecords: MutableMap<String, MutableList<Long>> by lazy {
            // 记录各容器的请求
            mutableMapOf()
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun getRequestsForContainer(webContainerId: String): List<RequestRecord>? {
            // Copies the id list under the lock so the monitor lookups and sorting run outside it.
            // Ids the monitor no longer resolves are dropped, and an unknown container yields null
            // rather than an empty list.
            return synchronized(requestRecords) { requestRecords[webContainerId]?.toList() }?.mapNotNull {
                WebNetProxyMonitor.getRequestRecord(it)
            }?.sortedWith(RecordOrderComparator())?.toList()
        }

        private class RecordOrderComparator : Comparator<RequestRecord> {
            override fun compare(first: RequestRecord, second: RequestRecord): Int {
                // Sorts ascending by startTime. Because sortedWith is stable, records with equal
                // start times keep the order their ids were added.
                return compareValues(first.startTime, second.startTime)
            }
        }

    }

    /**
     * Wraps the result as {"response": {statusCode, statusMessage, headers, responseText}}. Null
     * inputs become "" or an empty map, so every key is always present; for example, onError(404,
     * null) yields statusMessage "", headers {} and responseText "".
     */
    private fun createCallbackParams(
            statusCode: Int,
            statusMessage: String?,
            headers: Map<String, String>? = null,
            body: String? = null
    ): Map<String, Any?> {
        val responseObject = mutableMapOf<String, Any?>().also {
            it["statusCode"] = statusCode
            it["statusMessage"] = statusMessage ?: ""
            it["headers"] = headers ?: emptyMap<String, String>()
            it["responseText"] = body ?: ""
        }
        return mutableMapOf<String, Any?>().also {
            it["response"] = responseObject
        }
    }

    /**
     * 代理 JS 发起的 ajax 请求
     * @param req JsMethodCompleter<NetProxyParams>
     * @return Unit
     */
    @AbilityMethodForJs(param = NetProxyParams::class)
    fun onAjaxRequest(req: JsMethodCompleter<NetProxyParams>) {
        // Page URL of the hosting container, used both as the prefetch page key and as webUrl. It
        // is null when no container is attached.
        val url = jsContainer?.url
        val cookie = CookieManager.getInstance().getCookie(req.data.url)
        val userAgent = req.jsContainer.getUserAgent()
        val data: NetProxyParams = req.data
        val headers = WebNetProxy.removeNullKeys(data.headers)
        val params = WebNetProxy.removeNullKeys(data.body)

        // Body values are stringified for the prefetch lookup, so {"id": 5} is passed as {"id":
        // "5"}. Null values stay null.
        WebPrefetch.getPrefetchResponse(
                data.url,
                url,
                data.method,
                params?.mapValues {
                    it.value?.toString()
                }
        ) { response ->
            if (response != null) {
                val callbackParams = createCallbackParams(
                        response.code,
                        response.message,
                        response.headers,
                        response.body
                )

                // Only a negative code from a prefetched response counts as failure: -1 reports
                // INVOKE_ERROR (-100), while 404 still reports INVOKE_SUCCESS.
                val result = if (response.code < 0) {
                    INVOKE_ERROR
                } else {
                    INVOKE_SUCCESS
                }

                // Whatever thread delivers the response, completion is posted to the main
                // dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    req.completeWithParams(result, response.message, callbackParams)
                }
            } else {
                val requestId = WebNetProxy.startAjaxRequest(
                        ajaxUrl = data.url,
                        method = data.method,
                        timeout = data.timeout,
                        reqHeaders = headers,
                        reqBody = params,
                        cookie = cookie,
                        userAgent = userAgent,
                        webUrl = url,
                        callback = object : NetProxyCallback {
                            override fun onResponse(statusCode: Int, statusMessage: String?, headers: Map<String, String>?, body: String?) {
                                val callbackParams = createCallbackParams(
                                        statusCode,
                                        statusMessage,
                                        headers,
                                        body
                                )

                                GlobalScope.launch(Dispatchers.Main) {
                                    // A proxied response always completes with INVOKE_SUCCESS
                                    // whatever its HTTP status; only onError reports INVOKE_ERROR.
                                    req.completeWithParams(INVOKE_SUCCESS, statusMessage, callbackParams)
                                }
                            }

                            override fun onError(statusCode: Int, errorMsg: String?) {
                                val callbackParams = createCallbackParams(
                                        statusCode,
                                        errorMsg
                                )

                                GlobalScope.launch(Dispatchers.Main) {
                                    req.completeWithParams(INVOKE_ERROR, errorMsg, callbackParams)
                                }
                            }
                        }
                )
                // The id is recorded only after the request has started, so a fast response can
                // finish before its id appears in the map.
                if (WebContainer.isDebug()){
                    jsContainer?.containerId?.let {
                        synchronized(requestRecords) { requestRecords.getOrPut(it){ mutableListOf() }.add(requestId) }
                    }
                }
            }
        }
    }

    @Keep
    class NetProxyParams(
            @AbilityRequiredFiled
            val url: String, val method: String?, val timeout: Long?, val headers: Map<String, String>?, val body: Map<String, Any?>?
    ) : DefaultInvokeParam() {
        override fun toString(): String {
            return "NetProxyParams(url='$url', method=$method, timeout=$timeout, headers=$headers, body=$body)"
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Mirrors the debug-only recording and removes this container's entry so the shared map
        // does not keep ids for detached containers.
        if (WebContainer.isDebug()){
            jsContainer?.containerId?.let {
                synchronized(requestRecords) { requestRecords.remove(it) }
            }
        }
    }

}
