/*
 * Holds twelve non-null string fields as one value object, including bucket, region, two domains,
 * a path prefix, start and expiry times and several token values. Like the other value types here,
 * equals, hashCode and toString first let PatchProxy answer through changeQuickRedirect. Otherwise
 * they work over every field in declared order. Adding or reordering a field means editing all
 * three methods by hand, so that equal objects keep equal hashes and the printed text stays in
 * step.
 */
package com.ralsavex.module.im.common.utils.upload.vo

import androidx.annotation.Keep

@Keep
data class RespData(
    val appid: String,
    val bucket: String,
    val cdnDomain: String,
    val expiredTime: String,
    val originDomain: String,
    val pathPrefix: String,
    val region: String,
    val sessionToken: String,
    val startTime: String,
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val token: String,
) {
    companion object {
        /**
         * This is companion-level, so one value governs the proxied methods of every RespData
         * instance.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    }


    public override operator fun equals(other: kotlin.Any?): kotlin.Boolean {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(
            other), this@RespData, changeQuickRedirect, false, 25438,
            arrayOf<java.lang.Class<*>>(java.lang.Object::class.java),
            kotlin.Boolean::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Boolean
        // The same instance returns true before any of the twelve fields is read; null or any
        // other type is unequal.
        if (this === other) return true
        if (other !is RespData) return false

        // Fields are compared in declared order, and the first mismatch returns false without
        // reading the rest. Because every field is non-null, plain String equality applies with no
        // null cases.
        if (this.appid != other.appid) return false
        if (this.bucket != other.bucket) return false
        if (this.cdnDomain != other.cdnDomain) return false
        if (this.expiredTime != other.expiredTime) return false
        if (this.originDomain != other.originDomain) return false
        if (this.pathPrefix != other.pathPrefix) return false
        if (this.region != other.region) return false
        if (this.sessionToken != other.sessionToken) return false
        if (this.startTime != other.startTime) return false
        if (this.tmpSecretId != other.tmpSecretId) return false
        if (this.tmpSecretKey != other.tmpSecretKey) return false
        if (this.token != other.token) return false

        return true
    }

    public override fun hashCode(): Int {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(),
            this@RespData, changeQuickRedirect, false, 25437, arrayOf(),
            java.lang.Integer.TYPE)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.Int

        // Each step multiplies by 31 and Int arithmetic wraps on overflow, so appid ends up
        // weighted by 31^11 and token by 1. Two objects that differ only in token therefore have
        // hashes that differ by exactly the difference of their token hashes, modulo 2^32.
        var result = 0
        result = result * 31 + this.appid.hashCode()
        result = result * 31 + this.bucket.hashCode()
        result = result * 31 + this.cdnDomain.hashCode()
        result = result * 31 + this.expiredTime.hashCode()
        result = result * 31 + this.originDomain.hashCode()
        result = result * 31 + this.pathPrefix.hashCode()
        result = result * 31 + this.region.hashCode()
        result = result * 31 + this.sessionToken.hashCode()
        result = result * 31 + this.startTime.hashCode()
        result = result * 31 + this.tmpSecretId.hashCode()
        result = result * 31 + this.tmpSecretKey.hashCode()
        result = result * 31 + this.token.hashCode()

        return result
    }

    public override fun toString(): kotlin.String {
        val patchProxyResult: com.meituan.robust.PatchProxyResult = com.meituan.robust.PatchProxy.proxy(
            arrayOf(), this@RespData, changeQuickRedirect, false, 25436,
            arrayOf(), kotlin.String::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as kotlin.String

        // Every field is printed in declared order as name=value, with ", " between fields and ")"
        // closing the text.
        var result = "RespData("

        result += "appid="
        result += this.appid
        result += ", "

        result += "bucket="
        result += this.bucket
        result += ", "

        result += "cdnDomain="
        result += this.cdnDomain
        result += ", "

        result += "expiredTime="
        result += this.expiredTime
        result += ", "

        result += "originDomain="
        result += this.originDomain
        result += ", "

        result += "pathPrefix="
        result += this.pathPrefix
        result += ", "

        result += "region="
        result += this.region
        result += ", "

        result += "sessionToken="
        result += this.sessionToken
        result += ", "

        result += "startTime="
        result += this.startTime
        result += ", "

        result += "tmpSecretId="
        result += this.tmpSecretId
        result += ", "

        result += "tmpSecretKey="
        result += this.tmpSecretKey
        result += ", "

        result += "token="
        result += this.token
        result += ")"

        return result
    }


}
