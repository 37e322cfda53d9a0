/*
 * Wraps the list of exchange options as a data class whose equality, hash and text all come from
 * that single list. Each method first offers the call to the Robust redirect held in the
 * companion.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// keep
@Keep
data class ChangeTypeVo(
        var exchangeItem: List<ChangeTypeItemVo>? = null
) {

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 13661, arrayOf(Any::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }

        if (this === other) return true
        if (other !is ChangeTypeVo) return false
        // List equality compares elements with ChangeTypeItemVo.equals, so wrappers with equal
        // items in the same order match. Two null lists also match.
        if (exchangeItem != other.exchangeItem) return false
        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13660, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null list hashes to 0, while an empty list hashes to 1 under the List hashCode rule.
        return exchangeItem?.hashCode() ?: 0
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13659, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "ChangeTypeVo(exchangeItem=$exchangeItem)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
