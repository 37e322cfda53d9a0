/*
 * Sealed result code with two forms. StandardCode accepts any Int, while CustomCode rejects the
 * reserved ranges when it is constructed in debug mode.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer

sealed class ResultCode(val code: Int) {

    class StandardCode(code: Int): ResultCode(code)

    class CustomCode(code: Int): ResultCode(code) {

        /**
         * In debug builds a reserved code throws IllegalArgumentException during construction;
         * release builds accept it. For example, -1500 fails only in debug, while 999 or 2001
         * always pass.
         */
        init {
            if (isReservedCode() && WebContainer.isDebug()) {
                throw IllegalArgumentException("[-2000, -1000] 与 [1000, 2000] 为内部字段禁止使用")
            }
        }

        private fun isReservedCode(): Boolean {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30904, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Both ranges are inclusive, so -2000, -1000, 1000 and 2000 all count as reserved.
            return code in -2000..-1000 || code in 1000..2000
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
