/*
 * Describes one prefetch target: a URL pattern, optional query values the page must carry, and
 * request templates. match compares the mapped host, the trimmed path and the fragment path, then
 * checks each constrained query key. hasMatchRequest checks whether any template, filled with the
 * request's own params, equals that request.
 */
package com.ralsavex.module.webview.prefetch

import android.net.Uri
import androidx.annotation.Keep
import com.ralsavex.module.webview.container.util.UrlUtils
import com.ralsavex.module.webview.prefetch.PrefetchUtils.getFragmentPath
import com.ralsavex.module.webview.prefetch.PrefetchUtils.getTrimmedPath
import com.ralsavex.module.webview.prefetch.PrefetchUtils.toMobileHost

@Keep
internal class PrefetchUrlItem(
    val requests: List<RequestTemplate?>? = null,
    val url: String? = null,
    val urlQuery: Map<String, String?>? = null,
) {

    fun hasMatchRequest(request: PrefetchRequest2): Boolean {
        // A blank url or an empty template list never matches; a null template yields null, which
        // cannot equal the non-null request.
        if (url.isNullOrBlank() || requests.isNullOrEmpty()) {
            return false
        }
        return requests.any {
            return@any (request == it?.convertToModel(request.getAllParams(), true))
        }
    }

    fun match(webUrl: String?): Boolean {
        if (webUrl == null || url == null) {
            return false
        }

        val uri = Uri.parse(url)
        val webUri = Uri.parse(webUrl)

        // host
        if (uri.toMobileHost() != webUri.toMobileHost()) {
            return false
        }

        // path
        if (uri.getTrimmedPath() != webUri.getTrimmedPath()) {
            return false
        }

        // fragment path
        if (uri.getFragmentPath() != webUri.getFragmentPath()) {
            return false
        }

        // params
        val params = urlQuery
        // With no query constraints, host, path and fragment alone decide the match.
        if (params.isNullOrEmpty()) {
            return true
        }

        val webParams = UrlUtils.parseQueryParams(webUri)
        params.forEach {
            val key = it.key
            // Missing and null values both count as empty. For example, {"id": null} accepts a
            // page without id, while {"id": "5"} rejects "?id=6". Extra page parameters are
            // ignored.
            val value = it.value ?: ""
            if (key.isBlank()) {
                return@forEach
            }

            if (value != (webParams[key] ?: "")) {
                return false
            }
        }

        return true
    }
}
