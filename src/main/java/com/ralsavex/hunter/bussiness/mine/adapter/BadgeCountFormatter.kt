/*
 * Turns a raw count string into badge text: blank, zero or negative counts give null so no badge
 * shows, and counts above 99 are capped.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object BadgeCountFormatter {
    /**
     * 补丁热修复Patch
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun formatCount(raw: String?): String? {
        val p = PatchProxy.proxy(arrayOf<Any?>(raw), this, changeQuickRedirect, false, 8028, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (p.isSupported) {
            return p.result as String?
        }
        val value = raw?.trim().orEmpty()
        if (value.isEmpty()) return null
        // Non-numeric text such as "new" is returned trimmed rather than hidden, while "150"
        // becomes "99+".
        val number = value.toIntOrNull() ?: return value
        if (number <= 0) return null
        return if (number > 99) "99+" else number.toString()
    }
}
