/*
 * Remembers up to 5000 string keys in insertion order under synchronized put and contains,
 * discarding the oldest.
 */
package com.ralsavex.module.privacy.information

import java.util.LinkedHashMap

internal object LruTraceCache {
    private var maxSize = 5000

    // Insertion-ordered map that drops its eldest key once maxSize is exceeded
    private val cache = object : LinkedHashMap<String, Any?>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any?>): Boolean {
            // Checked after each put: adding the 5001st distinct key evicts the first one
            // inserted, and putting an existing key again does not refresh its order.
            return size > maxSize
        }

    }

    @Synchronized
    fun put(key: String) {
        cache.put(key, null)
    }

    @Synchronized
    operator fun contains(key: String): Boolean{
        return cache.containsKey(key)
    }

    val size: Int
        get() {
            return cache.size
        }
}
