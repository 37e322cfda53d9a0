/*
 * Keeps experiment groups as test id to group name pairs and renders them as a bracketed string of
 * JSON-style objects.
 */
package com.ralsavex.zpm

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 快速实验分组管理
 *
 */
class AbTestGroups {
    private val groups: MutableMap<String, String>

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40881, arrayOf(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        // An empty map gives an empty string, not "[]". One entry t1 to A gives
        // [{"testId":"t1","groupName":"A"}].
        if (groups.isNotEmpty()) {
            val builder = StringBuilder().append('[')
            groups.forEach {
                builder.append('{')
                builder.append("\"testId\":\"" + it.key + "\",")
                builder.append("\"groupName\":\"" + it.value + "\"")
                builder.append('}')
            }
            builder.append(']')
            return builder.toString()
        }
        return ""
    }

    init {
        // LinkedHashMap keeps insertion order, so toString lists the groups in the order they were
        // put.
        groups = LinkedHashMap()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
