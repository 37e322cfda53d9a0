/*
 * Wraps a single isOpen flag as a value object; only toString consults PatchProxy, while equals
 * and hashCode always run their own bodies.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class CheckPayVo(
        val isOpen: Boolean
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckPayVo) return false

        // Two instances are equal exactly when their flags match, which agrees with the 1/0 hash
        // below.
        if (isOpen != other.isOpen) return false

        return true
    }

    override fun hashCode(): Int {
        // 1 or 0, not Boolean.hashCode()
        return if (isOpen) 1 else 0
    }

    override fun toString(): String {
        // When the proxy result isSupported, the return inside let exits toString itself, so the
        // fallback string is skipped.
        PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect, false, 4724,
                arrayOf(),
                String::class.java
        ).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        return "CheckPayVo(isOpen=$isOpen)"
    }
}
