package com.ralsavex.module.webview.common.util

import java.security.MessageDigest

/**
 * MD5 digests as lower-case hex, used to build stable ids and file names.
 */
object HashUtils {

    fun hash(text: String): String = hashBytes(text.toByteArray(Charsets.UTF_8))

    fun hashBytes(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
