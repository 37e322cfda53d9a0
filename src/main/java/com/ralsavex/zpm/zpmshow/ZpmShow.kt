/*
 * Keeps IDs in a lazily created, insertion-ordered map of weak references and reports whether an
 * ID is absent.
 */
package com.ralsavex.zpm.zpmshow

import java.lang.ref.WeakReference

/**
 * 按ID记录的集合
 */
class ZpmShow {
    /**
     * 已记录的条目，Key为ID
     */
    @get:JvmName("recordsLazy")
    private val records: MutableMap<String, WeakReference<Any>> by lazy {
        LinkedHashMap()
    }

    private fun getRecords() = records

    fun isNotRecorded(id: String?): Boolean {
        // A null ID counts as recorded, so the result is false.
        id ?: return false
        return !getRecords().containsKey(id)
    }
}
