/*
 * Keeps a debug-only log of web proxy requests keyed by a caller-supplied id and notifies
 * registered listeners whenever a record changes. startRequest creates a record, and the header,
 * body and response methods then fill it in. For an id with no record, those methods change
 * nothing but still notify listeners. Each public method does nothing unless
 * WebContainer.isDebug() is true.
 */
package com.ralsavex.module.webview.netproxy

import android.util.LruCache
import androidx.annotation.RestrictTo
import com.ralsavex.module.webview.container.WebContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object WebNetProxyMonitor {

    /**
     * Holds at most 2000 records; when full, the least recently used id is evicted, and later
     * updates for it are dropped.
     */
    private val requestRecords: Lazy<LruCache<Long, RequestRecord>> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LruCache(2000) }

    private val callbacks = lazy {
        mutableSetOf<RecordChangeListener>()
    }

    private fun dispatchOnRequestRecordChange(uniqueId: Long) {
        // Listeners run on the main thread in a new coroutine after the caller returns; an
        // exception from one is printed and the rest still run.
        GlobalScope.launch(Dispatchers.Main) {
            getCallbacks().forEach {
                try {
                    it.onRecordChanged(uniqueId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getCallbacks(): MutableSet<RecordChangeListener> = callbacks.value

    private fun getRequestRecords(): LruCache<Long, RequestRecord> = requestRecords.value

    fun addCallback(listener: RecordChangeListener) {
        getCallbacks().add(listener)
    }

    fun removeCallback(listener: RecordChangeListener) {
        getCallbacks().remove(listener)
    }

    fun startRequest(uniqueId: Long, url: String, method: String) {
        if (WebContainer.isDebug()) {
            // Reusing an existing id replaces its record, losing the earlier data and start time.
            getRequestRecords().put(
                uniqueId,
                RequestRecord(
                    uniqueId = uniqueId,
                    url = url,
                    method = method,
                    startTime = System.currentTimeMillis()
                )
            )
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * 记录请求体
     * @param uniqueId 请求唯一 id
     * @param body 请求体
     */
    fun recordRequestBody(uniqueId: Long, body: String) {
        if (WebContainer.isDebug()) {
            getRequestRecords().get(uniqueId)?.let {
                it.requestBody = body
            }
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * 添加一个请求头信息
     * @param uniqueId 请求唯一 id
     * @param key 请求头 key
     * @param value 请求头 value
     */
    fun addRequestHeader(uniqueId: Long, key: String, value: String) {
        if (WebContainer.isDebug()) {
            // With no headers yet, a new map is stored on the record; if the record is missing,
            // the header goes into a detached map and is lost.
            val originHeaders = (getRequestRecords().get(uniqueId)?.requestHeaders ?: run {
                val newMap = mutableMapOf<String, MutableList<String>>()
                getRequestRecords().get(uniqueId)?.requestHeaders = newMap
                newMap
            }).let {
                // A map that is not a LinkedHashMap is copied into a mutable one and stored back
                // on the record before it is edited.
                if (it !is LinkedHashMap) {
                    val newMap = it.toMutableMap()
                    getRequestRecords().get(uniqueId)?.requestHeaders = newMap
                    newMap
                } else {
                    it
                }
            }

            val headerValueList = (originHeaders[key] ?: run {
                val newList = mutableListOf<String>()
                originHeaders[key] = newList
                newList
            }).let {
                // The same rule applies per key: a list that is not an ArrayList is copied first.
                // For example, with "A" holding a non-ArrayList ["x"], adding ("A", "y") stores a
                // new list ["x", "y"].
                if (it !is ArrayList) {
                    val newList = it.toMutableList()
                    originHeaders[key] = newList
                    newList
                } else {
                    it
                }
            }
            headerValueList.add(value)
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * 记录请求头信息
     * @param uniqueId 请求唯一 id
     * @param headers 请求头信息集合
     */
    fun recordRequestHeaders(uniqueId: Long, headers: Map<String, String?>?) {
        if (WebContainer.isDebug()) {
            getRequestRecords().get(uniqueId)?.let {
                // Each header value becomes a list of zero or one element, so {"A": "1", "B":
                // null} becomes {"A": ["1"], "B": []}; a null map sets requestHeaders to null.
                it.requestHeaders = headers?.map {
                    it.key to ArrayList<String>().also { list -> it.value?.let { value -> list.add(value) } }
                }?.toMap()
            }
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * 设置请求头信息
     * @param uniqueId 请求唯一 id
     * @param headers 请求头信息集合
     */
    fun setRequestHeaders(uniqueId: Long, headers: Map<String, List<String>>?) {
        if (WebContainer.isDebug()) {
            getRequestRecords().get(uniqueId)?.let {
                // Unlike recordRequestHeaders, a null map stores an empty map instead of null; a
                // given map is stored without copying.
                it.requestHeaders = headers ?: mutableMapOf()
            }
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * 记录响应信息
     * @param uniqueId 请求唯一 id
     * @param code 请求返回业务状态码
     * @param message  请求返回业务信息
     * @param headers 请求返回的服务端头部
     * @param body 请求返回的数据
     */
    fun recordResponse(
        uniqueId: Long,
        code: Int,
        message: String?,
        headers: Map<String, List<String>>?,
        body: String?,
    ) {
        if (WebContainer.isDebug()) {
            getRequestRecords().get(uniqueId)?.let {
                it.responseCode = code
                it.responseMessage = message
                it.responseHeaders = headers
                it.responseBody = body
                // endTime is set only here, so endTime minus startTime is the request's duration,
                // and 0 means no response has been recorded yet.
                it.endTime = System.currentTimeMillis()
            }
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * Returns the live record, so its fields keep changing with later calls; reading it also
     * counts as a use for eviction.
     */
    fun getRequestRecord(uniqueId: Long) = if (WebContainer.isDebug()) {
        getRequestRecords().get(uniqueId)
    } else {
        null
    }

    interface RecordChangeListener {
        fun onRecordChanged(uniqueId: Long)
    }
}
