/*
 * Keeps an in-memory log of bridge invocations, recording entries only when WebContainer.isDebug()
 * is true. Native calls are grouped by container id and JS calls by request id. Each add builds an
 * entry, truncates a long param, appends the entry and then notifies registered callbacks on the
 * main thread. registerLifecycle hooks a listener that drops a destroyed container's native logs,
 * along with any JS logs whose request id one of those native logs carries. clearLogs unhooks that
 * listener and empties both stores.
 */
package com.ralsavex.module.webview.container.helper

import android.os.SystemClock
import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class JSInvokeLogMonitor {

    companion object {
        private val placeholder = object : Any() {}

        /**
         * The lazy holders create each collection only on first access, through the accessor
         * functions below.
         */
        private val callbacksLazy = lazy { mutableSetOf<InvokeCallback>() }
        private val nativeLogMapLazy =
            lazy { mutableMapOf<String, MutableList<NativeInvokeLog>>() }
        /**
         * Keyed by request id; a native log's reqId is the link used to find entries here during
         * cleanup.
         */
        private val jsLogMapLazy = lazy { mutableMapOf<Long, MutableList<JsInvokeLog>>() }

        private const val MAX_LENGTH_FOR_LOG = 5000
        /**
         * Keeps the first 5000 characters and appends a note with the dropped count, so a
         * 5200-character param keeps 5000 and reports 200. A null or shorter param is returned
         * unchanged.
         */
        private fun truncateParam(param: String?): String? {
            if (param != null && param.length > MAX_LENGTH_FOR_LOG) {
                return param.substring(0, MAX_LENGTH_FOR_LOG) + "... 此处省略 ${param.length - MAX_LENGTH_FOR_LOG} 个字符"
            }
            return param
        }

        private fun notifyInvokeChange(webContainerLayoutId: String) {
            // The launch means callbacks run after the add call has returned.
            GlobalScope.launch(Dispatchers.Main) {
                callbackSet().forEach {
                    // Each callback's failure is caught and printed, so one throwing callback does
                    // not stop the rest.
                    try {
                        it.onInvokeChanged(webContainerLayoutId)
                    } catch (tr: Throwable) {
                        tr.printStackTrace()
                    }
                }
            }
        }

        private fun callbackSet(): MutableSet<InvokeCallback> {
            return callbacksLazy.value
        }

        private fun nativeLogMap(): MutableMap<String, MutableList<NativeInvokeLog>> {
            return nativeLogMapLazy.value
        }

        private fun jsLogMap(): MutableMap<Long, MutableList<JsInvokeLog>> {
            return jsLogMapLazy.value
        }

        fun registerCallback(callback: InvokeCallback) {
            // Set semantics mean that registering the same instance twice keeps a single entry.
            callbackSet().add(callback)
        }

        fun unregisterCallback(callback: InvokeCallback) {
            callbackSet().remove(callback)
        }

        private val lifecycleListener = object : WebLifecycleMonitor.LifecycleCallback {
            override fun onLifecycleEvent(layout: WebContainerLayout, event: Lifecycle.Event) {
                // Only destruction triggers cleanup; every other lifecycle event is ignored.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // JS logs are removed only for request ids set on this container's native
                    // logs; other JS logs stay.
                    nativeLogMap().remove(layout.containerId)?.forEach {
                        it.reqId?.also { reqId ->
                            jsLogMap().remove(reqId)
                        }
                    }
                }
            }
        }

        fun registerLifecycle() {
            WebLifecycleMonitor.addCallback(lifecycleListener)
        }

        fun clearLogs() {
            // Because the listener is also removed, cleanup on destroy stops until
            // registerLifecycle is called again.
            WebLifecycleMonitor.removeCallback(lifecycleListener)
            nativeLogMap().clear()
            jsLogMap().clear()
        }

        fun addNativeLog(
            jsContainer: JsContainer,
            protocolVer: String?, method: String?,
            param: String?
        ): NativeInvokeLog? {
            // Outside debug builds nothing is stored or notified, and null is returned.
            return if (WebContainer.isDebug()) {
                val result = NativeInvokeLog(
                    jsContainer.containerId, method,
                    protocolVer,
                    if (param?.length ?: 0 > MAX_LENGTH_FOR_LOG) {
                        truncateParam(param)
                    } else {
                        param
                    }
                )
                // Entries are appended in call order under their container id.
                nativeLogMap().getOrPut(jsContainer.containerId) {
                    mutableListOf()
                }.add(result)
                notifyInvokeChange(jsContainer.containerId)
                // The returned entry is the stored object, so later changes to reqId, callback or
                // error show up in the log.
                result
            } else {
                null
            }
        }

        // reqId is matched against the log's start time in nanoseconds
        fun findNativeLog(webContainerId: String?, reqId: Long?): NativeInvokeLog? {
            // Gives null for a null or unknown container id; find returns the first matching
            // entry.
            return nativeLogMap()[webContainerId]?.find() { it.startNanos == reqId }
        }

        fun getNativeLogs(webContainerId: String): List<NativeInvokeLog>? {
            // Returns the stored list itself rather than a snapshot, so later adds appear in it.
            return nativeLogMap()[webContainerId]
        }

        fun addJsLog(
            jsContainer: JsContainer,
            reqId: Long, method: String?, state: String?,
            param: String?,
        ): JsInvokeLog? {
            return if (WebContainer.isDebug()) {
                val result = JsInvokeLog(
                    jsContainer.containerId,
                    reqId, method, state,
                    if (param?.length ?: 0 > MAX_LENGTH_FOR_LOG) {
                        truncateParam(param)
                    } else {
                        param
                    }
                )
                // Every call with the same reqId, such as one per state, accumulates in one list.
                jsLogMap().getOrPut(reqId) {
                    mutableListOf()
                }.add(result)
                notifyInvokeChange(jsContainer.containerId)
                result
            } else {
                null
            }
        }

        fun getJsLogs(reqId: Long?): List<JsInvokeLog>? {
            return jsLogMap()[reqId]
        }

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface InvokeCallback {
        fun onInvokeChanged(webContainerLayoutId: String)
    }

    class NativeInvokeLog constructor(
        private val webContainerId: String, val method: String?,
        val protocolVer: String?, val param: String?
    ) {
        /**
         * startNanos comes from a monotonic clock, while startMillis holds wall-clock time.
         */
        val startNanos = SystemClock.elapsedRealtimeNanos()
        val startMillis = System.currentTimeMillis()
        /**
         * These fields start as null and are set by callers after the entry is created.
         */
        var reqId: Long? = null
        var callback: String? = null
        var error: String? = null
        var className: String? = null
    }

    class JsInvokeLog constructor(
        private val webContainerId: String,
        private val reqId: Long,
        val method: String?,
        val state: String?,
        val param: String?,
    ) {
        private val startNanos = SystemClock.elapsedRealtimeNanos()
        val startMillis = System.currentTimeMillis()
        var response: String? = null
    }

}
