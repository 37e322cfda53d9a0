/*
 * Models a response made of two separate nullable error-message fields, an integer code and an
 * optional FileNameVo payload. equals, hashCode and toString each consult PatchProxy first.
 * Otherwise they walk the four fields in declared order. The respData step hands off to
 * FileNameVo's own methods, so two responses match only when their payloads match field by field.
 */
package com.ralsavex.module.im.common.utils.upload.vo

import androidx.annotation.Keep

@Keep
data class GenerateFileNameVo(
    val errMsg: String?,
    val errorMsg: String?,
    val respCode: Int,
    val respData: FileNameVo?,
) {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    }


    public override operator fun equals(other: kotlin.Any?): kotlin.Boolean {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(
            other), this@GenerateFileNameVo, changeQuickRedirect, false,
            25433, arrayOf<java.lang.Class<*>>(java.lang.Object::class.java),
            kotlin.Boolean::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Boolean
        if (this === other) return true
        if (other !is GenerateFileNameVo) return false

        // errMsg and errorMsg are checked independently, so moving the same text from one field to
        // the other makes the objects unequal.
        if (this.errMsg != other.errMsg) return false
        if (this.errorMsg != other.errorMsg) return false
        // respCode is a plain Int, so this is a value comparison with no null case.
        if (this.respCode != other.respCode) return false
        if (this.respData != other.respData) return false

        return true
    }

    public override fun hashCode(): Int {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(),
            this@GenerateFileNameVo, changeQuickRedirect, false, 25432,
            arrayOf(), java.lang.Integer.TYPE)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Int

        var result = 0
        // Null parts add 0 and an Int hashes to itself; e.g. both messages null, respCode 1 and
        // respData null give 0, 0, 0*31+1 = 1, then 1*31+0 = 31.
        result = result * 31 + (this.errMsg?.hashCode() ?: 0)
        result = result * 31 + (this.errorMsg?.hashCode() ?: 0)
        result = result * 31 + this.respCode.hashCode()
        // A present payload contributes FileNameVo.hashCode, which may itself go through that
        // class's PatchProxy hook.
        result = result * 31 + (this.respData?.hashCode() ?: 0)

        return result
    }

    public override fun toString(): kotlin.String {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
            arrayOf(), this@GenerateFileNameVo, changeQuickRedirect, false,
            25431, arrayOf(), kotlin.String::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.String

        var result = "GenerateFileNameVo("

        result += "errMsg="
        result += this.errMsg
        result += ", "

        result += "errorMsg="
        result += this.errorMsg
        result += ", "

        result += "respCode="
        result += this.respCode
        result += ", "

        // A null payload prints as null; otherwise FileNameVo's toString text is nested inside
        // this one.
        result += "respData="
        result += this.respData
        result += ")"

        return result
    }


}
