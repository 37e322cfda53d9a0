/*
 * Holds a nullable brand id and brand name as a value object. Each of equals, hashCode and
 * toString first offers the call to PatchProxy with the shared changeQuickRedirect field. Only
 * when no patch claims the call does it fall through to the field-by-field logic below.
 */
package com.ralsavex.module.im.business.contacts.three.vo

import androidx.annotation.Keep

@Keep
data class ShowBrand(val brandId: String?, val brandName: String?) {
    companion object {
        /**
         * One value is shared by every instance; while it is null the proxy calls report
         * unsupported and the hand-written bodies run.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    }


    public override operator fun equals(other: kotlin.Any?): kotlin.Boolean {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(
            other), this@ShowBrand, changeQuickRedirect, false, 24112,
            arrayOf<java.lang.Class<*>>(java.lang.Object::class.java), kotlin.Boolean::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Boolean
        // Identity returns at once, and null or any other type is unequal.
        if (this === other) return true
        if (other !is ShowBrand) return false

        // Kotlin's != on String? treats two nulls as equal, so ShowBrand(null, null) equals
        // another ShowBrand(null, null).
        if (this.brandId != other.brandId) return false
        if (this.brandName != other.brandName) return false

        return true
    }

    public override fun hashCode(): Int {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(),
            this@ShowBrand, changeQuickRedirect, false, 24111, arrayOf(),
            java.lang.Integer.TYPE)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Int

        // A null field adds 0; e.g. brandId null and brandName "a" gives 0*31+0 = 0, then 0*31+97
        // = 97.
        var result = 0
        result = result * 31 + (this.brandId?.hashCode() ?: 0)
        result = result * 31 + (this.brandName?.hashCode() ?: 0)

        return result
    }

    public override fun toString(): kotlin.String {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
            arrayOf(), this@ShowBrand, changeQuickRedirect, false, 24110,
            arrayOf(), kotlin.String::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.String

        // Nulls are appended as the text null, so ShowBrand(null, "a") prints
        // ShowBrand(brandId=null, brandName=a).
        var result = "ShowBrand("

        result += "brandId="
        result += this.brandId
        result += ", "

        result += "brandName="
        result += this.brandName
        result += ")"

        return result
    }


}
