/*
 * Keeps pre-upload entries in a two-level concurrent map, keyed by request id and then by entry
 * key. Callers create an entry with getOrCreateEntry, set its paths, then finish it with
 * completeEntry, which also completes its deferred. removeRequest drops a whole group, and the
 * setters do nothing when the entry is absent.
 */
package com.ralsavex.module.media.store.web_ability

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

object PreUploadStore {
    /**
     * 全局线程安全的状态存储
     * K: jsRequestId, V: (key -> Entry) 映射
     */
    private val store = ConcurrentHashMap<String, ConcurrentHashMap<String, PreUploadEntry>>()

    private fun getOrCreateRequestMap(jsRequestId: String): ConcurrentHashMap<String, PreUploadEntry> {
        // If another thread inserts a map first, putIfAbsent returns that map and it is used
        // instead, so both threads share one map.
        return store[jsRequestId] ?: ConcurrentHashMap<String, PreUploadEntry>().also { value ->
            val existed = store.putIfAbsent(jsRequestId, value)
            if (existed != null) {
                return existed
            }
        }
    }

    fun containsEntry(jsRequestId: String, key: String): Boolean {
        return store[jsRequestId]?.containsKey(key) == true
    }

    /**
     * Scans the entries in order and returns the first whose original path matches, or null if
     * none matches or the request is unknown.
     */
    fun findByFilePath(jsRequestId: String, filePath: String): PreUploadEntry? {
        return store[jsRequestId]?.values?.firstOrNull { entry ->
            entry.originalFilePath == filePath
        }
    }

    fun getOrCreateEntry(jsRequestId: String, key: String, uri: Uri): PreUploadEntry {
        val map = getOrCreateRequestMap(jsRequestId)
        return map[key] ?: run {
            val newEntry = PreUploadEntry(
                key = key,
                originalUri = uri,
                state = PreUploadState.Pending
            )
            // Calling putIfAbsent and then reading the key back means a racing caller's entry
            // wins, and both callers get the same instance.
            map.putIfAbsent(key, newEntry)
            map[key]!!
        }
    }

    fun setConvertedFilePath(jsRequestId: String, key: String, filePath: String) {
        val entry = store[jsRequestId]?.get(key)
        if (entry != null) {
            entry.convertedFilePath = filePath
        }
    }

    fun setOriginalFilePath(jsRequestId: String, key: String, filePath: String) {
        val entry = store[jsRequestId]?.get(key)
        if (entry != null) {
            entry.originalFilePath = filePath
        }
    }

    fun completeEntry(jsRequestId: String, key: String, finalState: PreUploadState) {
        val entry = store[jsRequestId]?.get(key)
        if (entry != null) {
            entry.state = finalState
            // The state is always overwritten, but the deferred keeps only the first final state
            // it receives.
            if (!entry.deferred.isCompleted) {
                entry.deferred.complete(finalState)
            }
        }
    }

    fun removeRequest(jsRequestId: String) {
        store.remove(jsRequestId)
    }
}
