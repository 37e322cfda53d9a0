/*
 * Appends query parameters to a URL string. appendParams parses the URL with Uri and keeps the
 * existing query pairs whose keys are not being replaced. It then adds the new pairs, encoded by
 * buildQueryString. rebuildUri reassembles scheme, authority, path, merged query and fragment.
 */
package app.util2

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.net.URLEncoder

object UrlBuilder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun appendParams(url: String, params: Map<String, String>?): String {
        val localPatchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url, params), this, changeQuickRedirect, false, 21435, arrayOf<Class<*>>(String::class.java, Map::class.java), String::class.java)
        if (localPatchResult.isSupported) {
            return localPatchResult.result as String
        }
        // A blank url, or null or empty params, returns the input unchanged without parsing.
        if (url.isBlank() || params.isNullOrEmpty()) {
            return url
        }
        val uri = Uri.parse(url)
        val existingQuery = uri.encodedQuery
        val existingParams = if (existingQuery != null) {
            // Existing pairs keep their encoded form. A pair is dropped when its key is empty or
            // equals a new key, compared without decoding. For example, "a=1&b=2" with {b=3} keeps
            // only "a=1".
            existingQuery
                .split("&")
                .filter { param ->
                    val key: String = param.split("=").firstOrNull() ?: return@filter false
                    key.isNotEmpty() && !params.containsKey(key)
                }
        } else null
        val newQuery = buildQueryString(params)
        val mergedQuery = if (existingParams.isNullOrEmpty()) {
            newQuery
        } else {
            // Continuing the example, the merged query is "a=1&b=3".
            existingParams.joinToString("&") + "&" + newQuery
        }
        return rebuildUri(uri, mergedQuery)
    }

    private fun buildQueryString(params: Map<String, String>): String {
        val localPatchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 21436, arrayOf<Class<*>>(Map::class.java), String::class.java)
        if (localPatchResult.isSupported) {
            return localPatchResult.result as String
        }
        // URLEncoder applies form encoding, so both key and value are escaped and a space becomes
        // "+".
        return params.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, Charsets.UTF_8.name())}=" +
                    "${URLEncoder.encode(value ?: "", Charsets.UTF_8.name())}"
        }
    }

    private fun rebuildUri(uri: Uri, query: String): String {
        val localPatchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(uri, query), this, changeQuickRedirect, false, 21437, arrayOf<Class<*>>(Uri::class.java, String::class.java), String::class.java)
        if (localPatchResult.isSupported) {
            return localPatchResult.result as String
        }
        return buildString {
            // Each part is written only when present. The query comes from the argument, not from
            // the parsed uri.
            if (!uri.scheme.isNullOrEmpty()) {
                append(uri.scheme).append(":")
            }
            if (!uri.encodedAuthority.isNullOrEmpty()) {
                append("//").append(uri.encodedAuthority)
            }
            uri.encodedPath?.let { append(it) }
            if (query.isNotEmpty()) {
                append('?').append(query)
            }
            uri.encodedFragment?.let { append("#").append(it) }
        }
    }
}
