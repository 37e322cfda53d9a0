/*
 * Pairs a non-null CDN domain with a non-null file name, and GenerateFileNameVo carries it as
 * respData. Its equals, hashCode and toString each try the PatchProxy hook first. Otherwise they
 * compare, hash or print the two fields in declared order, so equal objects get equal hashes.
 */
package com.ralsavex.module.im.common.utils.upload.vo

import androidx.annotation.Keep

@Keep
data class FileNameVo(
    val cdnDomain: String,
    val fileName: String,
) {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    }


    public override operator fun equals(other: kotlin.Any?): kotlin.Boolean {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(
            other), this@FileNameVo, changeQuickRedirect, false, 25428,
            arrayOf<java.lang.Class<*>>(java.lang.Object::class.java),
            kotlin.Boolean::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Boolean
        // The same instance returns true at once; null or any other type is unequal.
        if (this === other) return true
        if (other !is FileNameVo) return false

        // Both fields must match; cdnDomain is checked first and a mismatch there skips the
        // fileName check.
        if (this.cdnDomain != other.cdnDomain) return false
        if (this.fileName != other.fileName) return false

        return true
    }

    public override fun hashCode(): Int {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(),
            this@FileNameVo, changeQuickRedirect, false, 25427, arrayOf(),
            java.lang.Integer.TYPE)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Int

        // No null checks are needed because both fields are non-null; e.g. ("a", "b") gives
        // 0*31+97 = 97, then 97*31+98 = 3105.
        var result = 0
        result = result * 31 + this.cdnDomain.hashCode()
        result = result * 31 + this.fileName.hashCode()

        return result
    }

    public override fun toString(): kotlin.String {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
            arrayOf(), this@FileNameVo, changeQuickRedirect, false, 25426,
            arrayOf(), kotlin.String::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.String

        // e.g. ("a", "b") prints FileNameVo(cdnDomain=a, fileName=b).
        var result = "FileNameVo("

        result += "cdnDomain="
        result += this.cdnDomain
        result += ", "

        result += "fileName="
        result += this.fileName
        result += ")"

        return result
    }


}
