/*
 * Provides null-tolerant string helpers, a blankness test and URL form encoding, each routed
 * through the patch proxy first and returning the proxy's value when it reports the call as
 * supported.
 */
package com.ralsavex.module.lego.logic.utils

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object StringUtils2 {

    // Robust patch hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** 为空(null)或者空白字符串("")时，返回true */
    fun isBlankString(value: String?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this@StringUtils2,
            changeQuickRedirect,
            false,
            26958,
            arrayOf(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Whitespace-only text counts as blank, so "  " returns true, just as null and "" do.
        return value == null || value.isBlank()
    }

    @Suppress("DEPRECATION")
    fun urlEncode(value: String?): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this@StringUtils2,
            changeQuickRedirect,
            false,
            26961,
            arrayOf(String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }

        // Null and empty input return an empty string without calling the encoder.
        return if (TextUtils.isEmpty(value)) {
            ""
        } else {
            try {
                // Form encoding in UTF-8 turns spaces into plus signs and reserved characters into
                // percent escapes, so "a b&c" becomes "a+b%26c". An unsupported-encoding error
                // yields an empty string.
                URLEncoder.encode(value, "utf-8")
            } catch (exception: UnsupportedEncodingException) {
                ""
            }
        }
    }

}
