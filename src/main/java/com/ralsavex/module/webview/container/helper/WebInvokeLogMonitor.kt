/*
 * Keeps in-memory debug records of bridge calls made from web containers and tells registered
 * listeners when a container's records change. JS-side records are grouped by request id and
 * native-side records by the container's uniqueId, both in shared lazily created maps held by the
 * companion object. Each add method checks the global log switch, truncates long parameters,
 * appends the record and then schedules listener notification on the main thread. A lifecycle
 * callback drops a container's native records on ON_DESTROY, together with the JS records whose
 * request ids those native records carry.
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

/**
 * des: [WebContainerLayout] 调用信息监视器
 *
 * 用于记录bridge中被调用的信息、记录请求参数、记录响应数据等信息，用于web页面调试、问题定位
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class WebInvokeLogMonitor {
    companion object {
        /**
         * 参数限制长度为5000
         */
        private const val PARAM_LENGTH_LIMIT = 5000

        private val containerLifecycleObserver = ContainerLifecycleObserver()

        /**
         * webview 回调数据变化时，进行的监听事件
         */
        private val callbacks: Lazy<MutableSet<InvokeChangeListener>> = lazy() {
            // A LinkedHashSet notifies listeners in insertion order and ignores a listener added
            // twice.
            return@lazy LinkedHashSet<InvokeChangeListener>()
        }

        /**
         * webContainerLayout与native调用记录的映射
         */
        private val containerWithNativeLogMap: Lazy<MutableMap<String, MutableList<NativeInvokeLog>>> =
            lazy() {
                return@lazy LinkedHashMap<String, MutableList<NativeInvokeLog>>()
            }

        /**
         * req_id与js调用记录的映射
         */
        private val reqWithJsLogMap: Lazy<MutableMap<Long, MutableList<JsInvokeLog>>> = lazy() {
            return@lazy LinkedHashMap<Long, MutableList<JsInvokeLog>>()
        }

        private fun truncateParam(param: String?): String? {
            if (param != null && param.length > PARAM_LENGTH_LIMIT) {
                // A 5200-character param becomes its first 5000 characters followed by a note that
                // 200 characters were left out. A param of exactly 5000 characters, or null, is
                // returned unchanged.
                return "${param.substring(0, PARAM_LENGTH_LIMIT)}... 此处省略 ${param.length - PARAM_LENGTH_LIMIT} 个字符"
            }

            return param
        }

        private fun fetchCallbacks(): MutableSet<InvokeChangeListener> {
            return callbacks.value
        }

        private fun fetchContainerWithNativeLogMap(): MutableMap<String, MutableList<NativeInvokeLog>> {
            return containerWithNativeLogMap.value
        }

        private fun fetchReqWithJsLogMap(): MutableMap<Long, MutableList<JsInvokeLog>> {
            return reqWithJsLogMap.value
        }

        private fun dispatchInvokeChange(webContainerLayoutId: String) {
            // Listeners run in a later main-thread task, so they are called after the add method
            // has already returned its record.
            GlobalScope.launch(Dispatchers.Main) {
                fetchCallbacks().forEach {
                    // Each listener's exception is caught and printed, so one failing listener
                    // does not stop the ones after it.
                    try {
                        it.onInvokeChanged(webContainerLayoutId)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 添加js bridge对象调用信息记录
         */
        fun addJsInvokeLog(
            jsContainer: JsContainer,
            reqId: Long,
            method: String?,
            state: String?,
            param: String?
        ): JsInvokeLog? {
            // When logging is off, nothing is stored and no listener is notified.
            if (!WebContainer.isLogEnabled) {
                return null
            }

            // Only WebContainerLayout instances are logged, because the record needs the layout's
            // uniqueId. Any other JsContainer gets null.
            val webContainerLayout = jsContainer as? WebContainerLayout ?: return null
            // A null param stays null. Only params longer than the limit go through truncateParam.
            val limitParam = param?.takeIf { it.length > PARAM_LENGTH_LIMIT }?.run {
                truncateParam(this)
            } ?: param

            var invokeLogs = fetchReqWithJsLogMap()

            val logRecord =
                JsInvokeLog(webContainerLayout.uniqueId, reqId, method, state, limitParam)
            // The first record for a reqId creates its list. Later records with the same reqId,
            // for example with a different state, are appended to that same list.
            invokeLogs.getOrPut(
                reqId,
                defaultValue = { ArrayList() }
            ).add(logRecord)

            dispatchInvokeChange(webContainerLayout.uniqueId)

            return logRecord
        }

        /**
         * 添加native bridge对象调用信息记录
         */
        fun addNativeInvokeLog(
            jsContainer: JsContainer,
            protocolVer: String?,
            method: String?,
            param: String?
        ): NativeInvokeLog? {
            if (!WebContainer.isLogEnabled) {
                return null
            }

            val webContainerLayout = jsContainer as? WebContainerLayout ?: return null

            val limitParam = param?.takeIf { it.length > PARAM_LENGTH_LIMIT }?.run {
                truncateParam(this)
            } ?: param

            var logCaches = fetchContainerWithNativeLogMap()
            val recordLog =
                NativeInvokeLog(webContainerLayout.uniqueId, method, protocolVer, limitParam)
            // Native records are grouped per container rather than per request, so one list holds
            // every native call the container made.
            logCaches.getOrPut(
                webContainerLayout.uniqueId,
                defaultValue = { ArrayList() }
            ).add(recordLog)

            dispatchInvokeChange(webContainerLayout.uniqueId)

            return recordLog
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface InvokeChangeListener {
        fun onInvokeChanged(customContainerId: String)
    }

    class JsInvokeLog(
        private val webContainerId: String,
        private val reqId: Long,
        private val method: String?,
        private val state: String?,
        private val param: String?,
    ) {
        /**
         * The elapsedRealtimeNanos value comes from a monotonic clock suited to measuring
         * durations. currentTimeMillis gives the wall-clock time of the call.
         */
        private val startNanos = SystemClock.elapsedRealtimeNanos()
        private val startMillis = System.currentTimeMillis()
    }

    class NativeInvokeLog(
        private val webContainerId: String,
        private val method: String?,
        private val protocolVer: String?,
        private val param: String?
    ) {
        private val startNanos = SystemClock.elapsedRealtimeNanos()
        private val startMillis = System.currentTimeMillis()

        /**
         * These fields are not set by addNativeInvokeLog. The reqId set here is what lets the
         * destroy handler find and remove the matching JS records.
         */
        var state: String? = null
        var reqId: Long? = null
        var response: String? = null
        var error: String? = null
    }

    private class ContainerLifecycleObserver : WebLifecycleMonitor.LifecycleCallback {
        override fun onLifecycleEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Only JS record lists whose reqId was set on one of the removed native records
                // are removed. Native records with a null reqId remove nothing from the JS map.
                fetchContainerWithNativeLogMap().remove(webContainerLayout.uniqueId)?.forEach {
                    it.reqId?.run {
                        fetchReqWithJsLogMap().remove(this)
                    }
                }
            }
        }

    }
}
