/*
 * Talks to the web container's backend through form-encoded requests. One call fetches the host
 * whitelist and passes the response to the caller's callback. The other asks the server whether a
 * URL may be loaded and suspends until the answer arrives. Both calls read WebContainer.baseUrl
 * first and stop without sending a request when it is empty. validateUrl bridges the callback API
 * to coroutines through UrlValidateCallback, which resumes the suspended caller with either the
 * server result or null.
 */
package com.ralsavex.module.webview.container.buz.whitelist

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.NetworkRequester
import com.ralsavex.lib.zzhotfix.common.NetworkResponse
import com.ralsavex.module.webview.container.network.ResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import org.json.JSONObject

internal object WhiteListLoader {
    fun loadHostWhiteList(
        mixValidate: Boolean,
        callback: ResultCallback<NetworkResponse<WebDomainWhiteVo>>,
    ) {
        val instance = WebContainer
        // When baseUrl is empty the callback is never invoked, so a caller waiting on it gets
        // neither success nor error.
        if (instance.baseUrl.isEmpty()) {
            Logger.log("base url is empty, load WebWhiteList cancel")
            return
        }

        val body = FormBody.Builder().apply {
            // The boolean is sent as the string 1 or 0.
            add("mixValidate", if (mixValidate) "1" else "0")
        }.build()

        NetworkRequester.request(
            instance.baseUrl + "/zz/transfer/getmhostlist",
            body,
            callback
        )
    }

    suspend fun validateUrl(
        currentUrl: String?,
        loadUrl: String?,
        firstLoadUrl: String?,
        extra: WhiteListExtendVO?,
    ): ValidateResult? {
        // Suspends until UrlValidateCallback or the empty-baseUrl branch resumes it. If the
        // coroutine is cancelled first, a later resume is ignored.
        return suspendCancellableCoroutine {
            val instance = WebContainer
            if (instance.baseUrl.isEmpty()) {
                Logger.log("base url is empty, validate url cancel")
                it.resumeWith(Result.success(null))
                return@suspendCancellableCoroutine
            }

            val body = FormBody.Builder().apply {
                // Null URLs are sent as empty strings, so all three URL fields are present in
                // every request.
                add("currentUrl", currentUrl ?: "")
                add("loadUrl", loadUrl ?: "")
                add("firstLoadUrl", firstLoadUrl ?: "")
                if (extra != null) {
                    // NavigateForward already carries its own JSON text and sends it unchanged.
                    // Other kinds get a small object built here with their type, and Kaquan also
                    // adds its infoId under key1.
                    if (extra is WhiteListExtendVO.NavigateForward) {
                        add("extJSON", extra.json)
                    } else {
                        val ext = JSONObject()
                        ext.put("type", extra.type)
                        if (extra is WhiteListExtendVO.Kaquan) {
                            ext.put("key1", extra.infoId)
                        }
                        add("extJSON", ext.toString())
                    }
                }
            }.build()

            NetworkRequester.request(
                instance.baseUrl + "/api/zzlogic/validateloadurl",
                body,
                UrlValidateCallback(it)
            )
        }
    }

    class UrlValidateCallback(private val continuation: CancellableContinuation<ValidateResult?>) : ResultCallback<NetworkResponse<ValidateResult>>() {
        override fun onSuccess(data: NetworkResponse<ValidateResult>) {
            handleResponse(data)
        }

        /**
         * Network failures resume with null instead of an exception, so for them validateUrl
         * returns null, the same result as a non-zero respCode.
         */
        override fun onError(e: Exception?) {
            continuation.resumeWith(Result.success(null))
        }

        fun handleResponse(response: NetworkResponse<ValidateResult>) {
            // Only respCode 0 passes respData through; any other code resumes with null.
            if (response.respCode == 0) {
                continuation.resumeWith(Result.success(response.respData))
            } else {
                continuation.resumeWith(Result.success(null))
            }
        }
    }
}
