package com.ralsavex.module.qtoken.encrypt

import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.experimental.xor

object FileEncrypt {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 解码：Base64 解码后逐字节取反
     */
    fun decode(output: String): String {
        val redirectTarget = PatchProxy.proxy(arrayOf<Any>(output), this, changeQuickRedirect, false, 29602, arrayOf(String::class.java), String::class.java)
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String
        }
        val bytes = UtilsRegistry.stringUtils.decodeStringByBase64(output)
        // Input that cannot be Base64-decoded yields an empty string instead of an exception.
        if (bytes == null) {
            return ""
        }
        var index = 0
        val length = bytes.size
        for (i in 0 until length) {
            // XOR with 0xFF is its own inverse, so 0x41 becomes 0xBE here and turns back into 0x41
            // in encode.
            bytes[index] = bytes[index] xor 0xFF.toByte()
            index++
        }
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * 编码：逐字节取反后做 Base64 编码
     */
    fun encode(source: String): String {
        val redirectTarget = PatchProxy.proxy(arrayOf<Any>(source), this, changeQuickRedirect, false, 29601, arrayOf(String::class.java), String::class.java)
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String
        }
        val bytes = source.toByteArray(Charsets.UTF_8)
        var index = 0
        val length = bytes.size
        for (i in 0 until length) {
            // The array is inverted in place and index always equals i, so each byte is flipped
            // exactly once.
            bytes[index] = bytes[index] xor 0xFF.toByte()
            index++
        }
        return UtilsRegistry.stringUtils.encodeStringByBase64(bytes)
    }
}
