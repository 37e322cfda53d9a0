/*
 * Adds a source query parameter to a URL unless one exists; null or blank URLs come back
 * unchanged.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import android.net.Uri

fun appendSourceParam(url: String?, source: String): String? {
    if (url.isNullOrBlank()) {
        return url
    }
    return runCatching {
        val uri = Uri.parse(url)
        if (uri.queryParameterNames.contains("source")) {
            url
        } else {
            uri.buildUpon()
                .appendQueryParameter("source", source)
                .build()
                .toString()
        }
    }.getOrElse {
        // Unlike appendQueryParameter, this fallback does not percent-encode the source value.
        val separator = if (url.contains("?")) "&" else "?"
        "$url${separator}source=$source"
    }
}
