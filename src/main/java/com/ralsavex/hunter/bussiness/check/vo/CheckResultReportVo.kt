/*
 * Carries a code, an optional IosReportDto payload and an optional message as one value object.
 * Its equals, hashCode and toString each try PatchProxy first with the shared changeQuickRedirect.
 * If the proxy does not apply, they fall back to comparing, mixing or printing the three fields.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class CheckResultReportVo(
    val code: Int,
    val data: IosReportDto?,
    val message: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(other),
                this, changeQuickRedirect, false, 4729,
                arrayOf(Any::class.java),
                Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is CheckResultReportVo) return false

        if (code != other.code) return false
        // data and message may be null; != on them is null-safe, so two nulls match and null never
        // equals a value.
        if (data != other.data) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4728,
                arrayOf(),
                Int::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Int.hashCode() is the code itself and nulls add 0, so code 200 with null data and
        // message gives 200, then 6200, then 192200.
        var result = code.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4727,
                arrayOf(),
                String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Prints null for a missing data or message; the text for data comes from
        // IosReportDto.toString().
        return "CheckResultReportVo(code=$code, data=$data, message=$message)"
    }
}
