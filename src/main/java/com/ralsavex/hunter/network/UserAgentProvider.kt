/*
 * Builds a User-Agent string from a fixed zzhunter name, version and build number, followed by the
 * system or WebView agent with characters outside a narrow ASCII range replaced by '?'.
 */
package com.ralsavex.hunter.network

import android.content.Context
import android.webkit.WebView
import com.ralsavex.hunter.url.UrlConfig
import okio.Buffer

object UserAgentProvider {

    fun buildUserAgent(context: Context): String {
        val sb = StringBuilder()
        // If reading the agent or creating the WebView throws, the fallback keeps only the fixed
        // prefix, which ends in a trailing space.
        try {
            sb.append("zzhunter").append("/").append("4.24.6")
                .append(" (").append(4024006).append(") ")
                .append(getUserAgent(context).toAsciiSafe())
            if (!UrlConfig.isSecureEnabled) {
                // value is not used
                sb.toString()
            }
        } catch (e: Throwable) {
            return StringBuilder().append("zzhunter/").append("4.24.6")
                .append(" (").append(4024006).append(") ").toString()
        }
        return sb.toString()
    }

    /**
     * The http.agent property is preferred; a WebView is created only when it is null.
     */
    private fun getUserAgent(context: Context): String = System.getProperty("http.agent")
        ?: WebView(context).settings.userAgentString

    // Replaces every code point outside printable ASCII with '?'
    private fun String.toAsciiSafe(): String {
        val result = Buffer()
        var i = 0
        val length: Int = this.length
        while (i < length) {
            val codePoint = this.codePointAt(i)
            // The kept range is 0x1F through 0x7E, so 'é' (0xE9) becomes '?'.
            if (codePoint in 0x1f until 0x7f) {
                result.writeUtf8CodePoint(codePoint)
            } else {
                result.writeUtf8CodePoint('?'.code)
            }
            // Advancing by charCount keeps surrogate pairs together, so an emoji made of two chars
            // becomes one '?'.
            i += Character.charCount(codePoint)
        }
        return result.readUtf8()
    }
}
