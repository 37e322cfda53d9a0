/*
 * Merges extra query parameters into a URL. appendParams drops existing parameters whose key is
 * being set, and buildQuery URL-encodes the new pairs. buildUri then reassembles scheme,
 * authority, path, query and fragment from the parsed Uri's encoded parts, so the original
 * escaping of untouched parts is kept.
 */
package com.ralsavex.module.share.file

import android.net.Uri
import androidx.annotation.RestrictTo
import java.net.URLEncoder

/**
 * URL 拼接辅助类，不使用 JDK 的 [java.net.URI] 实现
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object UrlBuilder {

    /**
     * 向原始 Url 添加参数，并且自动覆盖原来的参数
     */
    fun appendParams(url: String?, queryMap: Map<String, String>?): String? {
        if (url == null || url.isBlank() || queryMap.isNullOrEmpty()) {
            // Null or blank URLs and null or empty maps return the input unchanged, so a null URL
            // stays null.
            return url
        }
        val originUri = Uri.parse(url)
        val originQueryMap = originUri.encodedQuery?.split("&")
                ?.filter { param ->
                    val key = param.split("=").firstOrNull()
                    // Pieces with an empty key, such as those from "&&" or "=v", are dropped along
                    // with keys being replaced; e.g. "x=1&y=2" with map {y=3} keeps only "x=1".
                    !key.isNullOrEmpty() && !queryMap.containsKey(key)
                }
        val newQuery = buildQuery(queryMap)
        val query = if (originQueryMap.isNullOrEmpty()) {
            newQuery
        } else {
            "${originQueryMap.joinToString("&")}&$newQuery"
        }
        return buildUri(originUri, query)
    }

    /**
     * 编码 map 构建 query 字符串
     */
    private fun buildQuery(queryMap: Map<String, String>): String {
        return queryMap.map {
            // URLEncoder uses form encoding, so a space in a key or value becomes '+'.
            val key = URLEncoder.encode(it.key, Charsets.UTF_8.name())
            val value = URLEncoder.encode(it.value ?: "", Charsets.UTF_8.name())
            "$key=$value"
        }.joinToString("&")
    }

    /**
     * 构建 url
     */
    private fun buildUri(uri: Uri, query: String): String {
        return StringBuilder().let { sb ->
            if (!uri.scheme.isNullOrEmpty()) {
                sb.append(uri.scheme)
                sb.append(':')
            }
            if (!uri.encodedAuthority.isNullOrEmpty()) {
                sb.append("//")
                sb.append(uri.encodedAuthority)
            }
            if (uri.encodedPath != null) {
                sb.append(uri.encodedPath)
            }
            if (query.isNotEmpty()) {
                sb.append('?')
                sb.append(query)
            }
            if (uri.encodedFragment != null) {
                sb.append('#')
                sb.append(uri.encodedFragment)
            }
            sb
        }.toString()
    }
}
