/*
 * Reports prefetch events to the local Logger and, when WebPrefetch.application is available, to
 * LegoLog under the "WebViewPrefetch" category. Each public logger builds a map of the ajax URL,
 * the page URL and event details, then passes it to trace with a fixed action name such as
 * "sendRequest" or "missPrefetchCache".
 */
package com.ralsavex.module.webview.prefetch

import com.dortefen.log.Logger
import com.dortefen.lego.clientlog.LegoLog

class PrefetchTrace {
    companion object {
        private fun trace(actionType: String, params: Map<String, String?>) {
            Logger.log("[WebPrefetch#Trace] trace, actionType=$actionType params=$params")
            // With no application context the event reaches only Logger and is not sent to
            // LegoLog.
            WebPrefetch.application?.applicationContext?.also { context ->
                LegoLog.logEventWithMap(
                    context,
                    "WebViewPrefetch",
                    actionType,
                    params
                )
            }
        }

        fun logSendRequest(ajaxUrl: String, webUrl: String, state: String) {
            trace("sendRequest", mutableMapOf(
                "ajaxUrl" to ajaxUrl,
                "webUrl" to webUrl,
                "state" to state
            ))
        }

        /**
         * waitingMs is optional and is added to the map as a decimal string only when given.
         */
        fun logHitCache(ajaxUrl: String, webUrl: String?, hitMode: String, waitingMs: Long? = null) {
            val params = mutableMapOf<String, String?>(
                "ajaxUrl" to ajaxUrl,
                "webUrl" to webUrl,
                "hitMode" to hitMode
            )
            // Leaving the key out when waitingMs is null keeps hits without a wait distinguishable
            // from a wait of 0.
            waitingMs?.also { params["waitingMs"] = it.toString() }
            trace("hitPrefetchCache", params)
        }

        fun logMissCache(ajaxUrl: String, webUrl: String?) {
            trace("missPrefetchCache", mutableMapOf(
                "ajaxUrl" to ajaxUrl,
                "webUrl" to webUrl
            ))
        }

        fun logCacheExpire(ajaxUrl: String, webUrl: String) {
            trace("cacheExpire", mutableMapOf(
                "ajaxUrl" to ajaxUrl,
                "webUrl" to webUrl
            ))
        }

        fun logPrefetchRequest(ajaxUrl: String, webUrl: String?) {
            trace("isPrefetchRequest", mutableMapOf(
                "ajaxUrl" to ajaxUrl,
                "webUrl" to webUrl
            ))
        }
    }
}
