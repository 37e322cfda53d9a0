/*
 * Models an ajax request to prefetch, matched by host, trimmed path, method and merged non-blank
 * parameters, so URLs written in different forms can still match. equals compares these parts in
 * that order and stops at the first difference. hashCode uses only host, path and method, so it
 * stays consistent with equals.
 */
package com.ralsavex.module.webview.prefetch

import android.net.Uri
import com.ralsavex.module.webview.container.util.UrlUtils
import com.ralsavex.module.webview.prefetch.PrefetchUtils.getTrimmedPath

class PrefetchRequest2(
    val url: String,
    method: String?,
    val body: Map<String, String?>?
) {
    /**
     * A null method becomes POST, so a request built with null equals one built with "POST"; the
     * compare is case-sensitive.
     */
    val method: String = method ?: "POST"

    /**
     * Merges the URL query parameters with the body entries, where putAll lets a body value
     * replace a query value with the same key, then drops null or blank values; e.g. a query of
     * a=1 with body {a=2, c=null} gives {a=2}.
     */
    fun getAllParams(): Map<String, String?> {
        val params: MutableMap<String, String?> = UrlUtils.parseQueryParams(Uri.parse(url)).toMutableMap()
        body?.also { params.putAll(it) }
        return params.filter {
            !it.value.isNullOrBlank()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is PrefetchRequest2) return false
        val thisUri = Uri.parse(url)
        val otherUri = Uri.parse(other.url)
        if (thisUri.host != otherUri.host) {
            return false
        }
        if (thisUri.getTrimmedPath() != otherUri.getTrimmedPath()) {
            return false
        }
        if (method != other.method) {
            return false
        }
        // 比较参数
        val thisParam = getAllParams()
        val otherParam = other.getAllParams()
        // Equal size plus every key of this map found in the other with an equal value means the
        // two maps hold the same entries.
        if (thisParam.size != otherParam.size) {
            return false
        }
        thisParam.forEach { (k, v) ->
            val value = v ?: ""
            if (!otherParam.containsKey(k)) {
                return false
            }
            if (value != otherParam[k] ?: "") {
                return false
            }
        }
        return true
    }

    /**
     * Parameters are left out, so requests that differ only in parameters share a hash bucket and
     * equals still tells them apart.
     */
    override fun hashCode(): Int {
        val uri = Uri.parse(url)
        return "${uri.host}#${uri.getTrimmedPath()}#$method".hashCode()
    }

    override fun toString(): String {
        return "{url='$url', body=$body, method='$method'}"
    }
}
