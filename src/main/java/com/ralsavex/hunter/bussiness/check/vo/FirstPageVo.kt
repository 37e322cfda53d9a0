/*
 * Holds two optional texts as a value object, with hand-written equals, hashCode and toString.
 * Each method first asks PatchProxy with the shared changeQuickRedirect and returns its result
 * when isSupported. Otherwise it works from quickPostText and iphoneText alone.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class FirstPageVo(
    val quickPostText: String?,
    val iphoneText: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(other),
                this, changeQuickRedirect, false, 4734,
                arrayOf(Any::class.java),
                Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is FirstPageVo) return false

        // Both fields are nullable; two nulls count as equal, and texts compare by content.
        if (quickPostText != other.quickPostText) return false
        if (iphoneText != other.iphoneText) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4733,
                arrayOf(),
                Int::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // A null text counts as 0: quickPostText null and iphoneText "a" give 31 * 0 + 97 = 97,
        // and both null give 0.
        var result = quickPostText?.hashCode() ?: 0
        result = 31 * result + (iphoneText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4732,
                arrayOf(),
                String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Null texts print as null, so the output cannot tell a null text from the string "null".
        return "FirstPageVo(quickPostText=$quickPostText, iphoneText=$iphoneText)"
    }
}
