/*
 * Holds one chargeable product entry as an immutable value and overrides equals, hashCode and
 * toString by hand. Each override first asks PatchProxy, passing the shared changeQuickRedirect,
 * and returns that result when isSupported is true. Otherwise the normal field-by-field body runs.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class ChargeInfoVoItem(
    val productId: String,
    val hasDiscount: Boolean,
    val discountVal: String,
    val productName: String,
    val payPrice: Long
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(other),
                this, changeQuickRedirect, false, 4721,
                arrayOf(Any::class.java),
                Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is ChargeInfoVoItem) return false

        // Fields are compared in declaration order and the first mismatch returns false;
        // discountVal is a String, so "0" and "0.0" count as different.
        if (productId != other.productId) return false
        if (hasDiscount != other.hasDiscount) return false
        if (discountVal != other.discountVal) return false
        if (productName != other.productName) return false
        if (payPrice != other.payPrice) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4720,
                arrayOf(),
                Int::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Mixes the same five fields that equals compares, so equal items hash alike; e.g. a
        // payPrice of 100 adds Long.hashCode(100) = 100 in the last step.
        var result = productId.hashCode()
        // the flag contributes 1 or 0, not Boolean.hashCode()
        result = 31 * result + (if (hasDiscount) 1 else 0)
        result = 31 * result + discountVal.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + payPrice.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 4719,
                arrayOf(),
                String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "ChargeInfoVoItem(productId=$productId, hasDiscount=$hasDiscount, discountVal=$discountVal, productName=$productName, payPrice=$payPrice)"
    }
}
