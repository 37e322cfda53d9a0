/*
 * Builds and reads URL query strings. appendParams parses the URL and keeps the old query
 * parameters whose names are not being replaced. It URL-encodes the new pairs through
 * buildQueryString and reassembles scheme, authority, path, query and fragment through buildUrl.
 * parseQueryParams goes the other way, splitting an encoded query into an ordered map where the
 * first occurrence wins and values are decoded.
 */
package com.ralsavex.module.webview.container.util

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.text.Charsets

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object UrlUtils {

    /**
     * This is the Robust redirect slot, checked at the start of each method.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 构造参数的字符串形式
     */
    private fun buildQueryString(map: Map<String, String?>): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(map),
            this,
            changeQuickRedirect,
            false,
            31491,
            arrayOf(Map::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Keys and values are form-encoded in UTF-8, and a null value becomes empty, so {"a b":
        // null} gives "a+b=".
        return map.toList().map { pair ->
            val key = URLEncoder.encode(pair.first, Charsets.UTF_8.name())
            val value = URLEncoder.encode(pair.second.orEmpty(), Charsets.UTF_8.name())
            "$key=$value"
        }.joinToString("&")
    }

    /**
     * 构造 URL
     */
    private fun buildUrl(uri: Uri, appendQuery: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(uri, appendQuery),
            this,
            changeQuickRedirect,
            false,
            31492,
            arrayOf(Uri::class.java, String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Uses the already-encoded parts so existing escapes are kept as they were. The original
        // query is dropped in favour of appendQuery.
        val stringBuilder = StringBuilder()
        if (!uri.scheme.isNullOrEmpty()) {
            stringBuilder.append(uri.scheme).append(":")
        }
        if (uri.encodedAuthority.isNullOrEmpty().not()) {
            stringBuilder.append("//").append(uri.encodedAuthority)
        }
        // encodedPath 可能为 null
        if (uri.encodedPath != null) {
            stringBuilder.append(uri.encodedPath)
        }
        if (appendQuery.isNotEmpty()) {
            stringBuilder.append('?').append(appendQuery)
        }
        if (uri.encodedFragment != null) {
            stringBuilder.append("#").append(uri.encodedFragment)
        }
        return stringBuilder.toString()
    }

    /**
     * 向 URL 追加参数，同名的旧参数会被新参数替换
     */
    fun appendParams(url: String, newQueryParams: Map<String, String?>?): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(url, newQueryParams),
            this,
            changeQuickRedirect,
            false,
            31494,
            arrayOf(String::class.java, Map::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // 如果参数为空不进行操作
        if (url.isBlank() || newQueryParams.isNullOrEmpty()) {
            return url
        }
        val uri = Uri.parse(url)
        // 过滤出不重复的旧参数
        val oldQueryParams = uri.encodedQuery?.split("&")?.map {
            val paramDefinition = it.split("=")
            paramDefinition.first() to it
        }?.filter {
            // Empty segments, such as those from "&&", are removed along with pairs whose name is
            // being replaced.
            it.first.isNotEmpty() && newQueryParams.containsKey(it.first).not()
        }?.map { it.second }
        // 拼装最终的参数
        val finalParams = buildQueryString(newQueryParams)
        val appendQuery =
            if (oldQueryParams.isNullOrEmpty()) finalParams else "${oldQueryParams.joinToString(
                "&"
            )}&$finalParams"
        return buildUrl(uri, appendQuery)
    }

    fun parseQueryParams(uri: Uri?): Map<String, String> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(uri),
            this,
            changeQuickRedirect,
            false,
            31495,
            arrayOf(Uri::class.java),
            Map::class.java
        )
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        // A linked map keeps the query order for the caller.
        val resultMap = linkedMapOf<String, String>()
        if (uri == null) {
            return resultMap
        }
        val queryString = uri.encodedQuery.orEmpty()
        if (queryString.isEmpty()) {
            return resultMap
        }
        val paramArray = queryString.split("&")
        paramArray.forEach {
            val param = it.split("=")
            // Only name=value segments with both sides non-empty are decoded. Segments like "a="
            // and "a=b=c" fall through both branches and are dropped.
            if (param.size == 2 && !TextUtils.isEmpty(param[0]) && !TextUtils.isEmpty(param[1])) {
                // The first occurrence of a name wins. If a value fails to decode, the error is
                // printed and the name stays absent, so a later occurrence may still fill it.
                if (!resultMap.containsKey(param[0])) {
                    try {
                        resultMap[param[0]] = URLDecoder.decode(param[1], "utf-8")
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            } else if (param.size == 1 && !resultMap.containsKey(param[0]) && !TextUtils.isEmpty(
                    param[0]
                )
            ) {
                // A bare name without '=' maps to an empty string, so "x=1&x=2&y&z=%41" gives
                // {x=1, y="", z="A"}.
                resultMap[param[0]] = ""
            }
        }
        return resultMap
    }

}
