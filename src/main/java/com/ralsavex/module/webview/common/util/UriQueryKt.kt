/*
 * Looks up a query parameter by name, ignoring case, and returns the value of the first matching
 * key. It returns null for a null or empty name, an opaque Uri, no parameters or any error while
 * reading.
 */
package com.ralsavex.module.webview.common.util

import android.net.Uri

/**
 * @param name 忽略大小写
 */
fun Uri.getQueryParamValue(name: String?): String? {
    if (name == null || name.isEmpty() || isOpaque) {
        return null
    }
    val paramNames = queryParameterNames
    if (paramNames == null || paramNames.isEmpty()) {
        return null
    }
    return runCatching {
        for (key in queryParameterNames) {
            if (name.equals(key, true)) {
                return@runCatching getQueryParameter(key)
            }
        }
        return@runCatching null
    }.getOrElse {
        null
    }
}
