/*
 * Wraps a list of ReportInfoVo entries under base_info as a value object. Its equals, hashCode and
 * toString first try PatchProxy with the shared changeQuickRedirect and return that result when
 * isSupported. Otherwise they delegate to the list.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class FunctionInfoVo(
    val base_info: List<ReportInfoVo>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(other),
                this, changeQuickRedirect, false, 4739,
                arrayOf(Any::class.java),
                Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is FunctionInfoVo) return false

        // List equality compares size and then each element pair in order with
        // ReportInfoVo.equals, so the same entries in another order are not equal.
        if (base_info != other.base_info) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4738,
                arrayOf(),
                Int::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Uses the List contract's hash, which starts at 1 and folds in each element as 31 * h +
        // element hash, so an empty base_info hashes to 1.
        return base_info.hashCode()
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4737,
                arrayOf(),
                String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "FunctionInfoVo(base_info=$base_info)"
    }
}
