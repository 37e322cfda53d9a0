/*
 * Makes a password field show every character as '*'. getTransformation wraps the source text in a
 * MaskedCharSequence, which reports the source's length but returns '*' at every index; its
 * subSequence wraps the matching slice of the source in another masked sequence. A null source
 * counts as empty. Each method first asks PatchProxy whether a redirect supplies the result, and
 * returns that value instead when isSupported.
 */
package com.ralsavex.hunter.login.view

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 使用 * 代替密码
 */
class MaskPasswordTransformationMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
        val redirect: PatchProxyResult = PatchProxy.proxy(
                arrayOf(source, view),
                this,
                changeQuickRedirect,
                false,
                13536,
                arrayOf(CharSequence::class.java, View::class.java),
                CharSequence::class.java
        )
        // The wrapper keeps the source itself rather than a copy, so its length follows later
        // changes to that CharSequence.
        return if (redirect.isSupported) redirect.result as CharSequence else MaskedCharSequence(source)
    }

    inner class MaskedCharSequence(private var source: CharSequence?) : CharSequence {
        /**
         * A null source counts as length 0; e.g. null gives 0 and "abc" gives 3.
         */
        val sourceLength get() = (source ?: "").length

        override fun get(index: Int): Char {
            val redirect = PatchProxy.proxy(
                    arrayOf(index),
                    this,
                    changeQuickRedirect,
                    false,
                    13540,
                    arrayOf(Int::class.java),
                    Char::class.java
            )
            // Every index yields '*', and the source character is never read, so "abc" reads as
            // "***".
            return if (redirect.isSupported) redirect.result as Char else maskCharAt(index)
        }

        override val length: Int
            get() {
                val redirect = PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        13539,
                        arrayOf(),
                        Int::class.javaPrimitiveType
                )
                return if (redirect.isSupported) redirect.result as Int else sourceLength
            }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            val redirect = PatchProxy.proxy(
                    arrayOf(startIndex, endIndex),
                    this,
                    changeQuickRedirect,
                    false,
                    13538,
                    arrayOf(Int::class.java, Int::class.java),
                    CharSequence::class.java
            )
            // Slices the source and masks the slice, so subSequence(1, 3) of "abcd" has length 2
            // and reads "**"; out-of-range indexes fail in the source's subSequence.
            return if (redirect.isSupported) redirect.result as CharSequence else MaskedCharSequence((source ?: "").subSequence(startIndex, endIndex))
        }

        /**
         * The index is ignored.
         */
        fun maskCharAt(index: Int): Char = '*'
    }

    companion object {
        // Robust hot-fix redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
