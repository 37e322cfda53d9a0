package com.ralsavex.module.webview.container.util

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * <p>Description: Uri 工具类</p>
 *
 */

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 判断是否是自定义 Scheme
 *
 * @param url 需要判断的 URL
 * @return true 自定义 Scheme，false 非自定义 Scheme
 */
fun isCustomScheme(url: String?): Boolean {
    val result: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(url),
        null,
        changeQuickRedirect,
        true,
        31505,
        arrayOf(String::class.java),
        Boolean::class.javaPrimitiveType
    )
    if (result.isSupported) {
        return result.result as Boolean
    }
    // 空字符串不视为自定义 Scheme
    if (url.isNullOrEmpty()) return false
    // 长度不超过 7 的字符串不可能是 http(s) 链接，视为自定义 Scheme
    if (url.length <= 7) return true

    // 通过 `:` 分割出 Scheme，http(s) 的 `:` 索引只能是 4 或 5
    val index = url.indexOf(':')
    if (index != 4 && index != 5) return true
    val scheme = url.substring(startIndex = 0, endIndex = index).lowercase()

    return scheme != "http" && scheme != "https"
}

/**
 * 大小写无关地获取指定 Query Key 的值
 *
 * @param key 需要获取的 Query Key
 * @return  Query Key 对应值
 */
fun Uri.getQueryParameterIgnoreCase(key: String?): String? {
    val result: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(this, key),
        null,
        changeQuickRedirect,
        true,
        31504,
        arrayOf(
            Uri::class.java,
            String::class.java
        ),
        String::class.java
    )
    if (result.isSupported) {
        return result.result as String?
    }
    // Returns the value for the first name that matches ignoring case, in the order
    // queryParameterNames yields them. getQueryParameter returns the value decoded.
    if (key.isNullOrEmpty()) return null
    if (isOpaque || queryParameterNames.isNullOrEmpty()) return null

    // Exceptions thrown while iterating or decoding give null instead of propagating.
    return try {
        for (queryKey in queryParameterNames) {
            if (key.equals(queryKey, true)) {
                return getQueryParameter(queryKey)
            }
        }
        null
    } catch (e: Exception) {
        null
    }
}
