/*
 * Models one exchange option, with its code, texts, picture and shown/used flags, as a data class.
 * Its equals, hashCode and toString each first offer the call to the Robust redirect held in the
 * companion, and fall back to their own field-by-field logic only when no patch supports it.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// keep
@Keep
data class ChangeTypeItemVo(
        var code: String? = null,
        var content: String? = null,
        var isShow: Boolean = false,
        var isUsed: Boolean = false, //	是否已使用
        var title: String? = null,
        var titlePic: String? = null,
        var usedMsg: String? = null,
        var showMsg: String? = null) {


    override fun equals(other: Any?): Boolean {
        // A supporting patch decides equality outright, before even the identity check below runs.
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 13656, arrayOf(Any::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }

        if (this === other) return true
        // Null and instances of other classes are never equal. Past this point, all eight
        // properties must match, with nullable strings compared by value.
        if (other !is ChangeTypeItemVo) return false

        if (code != other.code) return false
        if (content != other.content) return false
        if (isShow != other.isShow) return false
        if (isUsed != other.isUsed) return false
        if (title != other.title) return false
        if (titlePic != other.titlePic) return false
        if (usedMsg != other.usedMsg) return false
        if (showMsg != other.showMsg) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13655, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }

        // Starts from code's hash, or 0 when code is null, then folds in each property as 31 times
        // the running value plus that property's hash. The booleans add 1 or 0, so two items
        // differing only in isUsed end up 31^4 = 923521 apart in hash.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (if (isShow) 1 else 0)
        result = 31 * result + (if (isUsed) 1 else 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (titlePic?.hashCode() ?: 0)
        result = 31 * result + (usedMsg?.hashCode() ?: 0)
        result = 31 * result + (showMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13654, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "ChangeTypeItemVo(code=$code, content=$content, isShow=$isShow, isUsed=$isUsed, title=$title, titlePic=$titlePic, usedMsg=$usedMsg, showMsg=$showMsg)"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
