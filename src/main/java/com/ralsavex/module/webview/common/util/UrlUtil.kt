/*
 * Percent-encodes strings as UTF-8 and recognizes http and https links by their scheme.
 */
package com.ralsavex.module.webview.common.util

import android.text.TextUtils
import java.net.URLEncoder

/**
 * url相关工具类
 */
object UrlUtil {

    /**
     * url以UTF-8编码
     */
    fun urlEncode(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        var encode = str
        try {
            // If encoding throws, the input is returned unchanged.
            encode = URLEncoder.encode(str, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encode
    }

    /**
     * 是否是http或https链接
     */
    fun isHttpUrl(url: String?): Boolean {
        if (url != null && url.length > 7) {
            val i = url.indexOf(':')
            if (i != 4 && i != 5) return false
            val scheme = url.substring(0, i)
            val scheme2 = scheme.lowercase()
            return scheme2 == "http" || scheme2 == "https"
        }
        return false
    }
}
