/*
 * Helpers used to match and send prefetch requests. The Uri extensions normalize paths by removing
 * one trailing slash, so /a/ and /a compare equal. A host rewrite maps numbered mobile hosts to
 * one host. Cookie lookup and a cached WebView user agent both return null on failure.
 */
package com.ralsavex.module.webview.prefetch

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebSettings
import com.ralsavex.module.webview.container.WebContainer

object PrefetchUtils {
    private val regexWebUrlHost: Regex by lazy {
        Regex("^m[0-9]*.market.example")
    }
    private var userAgent: String? = null

    /**
     * Keeps the fragment up to any '?' and removes one trailing slash; e.g. "#/list/?id=3" gives
     * "/list", and no fragment gives "".
     */
    fun Uri.getFragmentPath(): String {
        var path = fragment ?: return ""
        val i = path.indexOf('?')
        if (i >= 0) {
            path = path.substring(0, i)
        }
        return path.takeIf { !it.endsWith("/") } ?: path.substring(0, path.length - 1)
    }

    fun Uri.getTrimmedPath(): String {
        val path = this.path ?: ""
        // Only one trailing slash is removed, so "//" becomes "/".
        return path.takeIf { !it.endsWith("/") } ?: path.substring(0, path.length - 1)
    }

    /**
     * Replaces a leading "m" plus digits host prefix, so "m2.market.example" becomes
     * "m.market.example"; other hosts are unchanged and a null host gives null.
     */
    fun Uri.toMobileHost(): String? {
        return host?.replace(regexWebUrlHost, "m.market.example")
    }

    /**
     * Any throwable from CookieManager, including a failure to get the instance, is turned into
     * null.
     */
    fun getCookie(url: String?): String? {
        return try {
            CookieManager.getInstance().getCookie(url)
        } catch (t: Throwable) {
            null
        }
    }

    fun getUserAgent(context: Context): String? {
        return try {
            // Built once and reused; later changes to the user agent suffixes are not picked up. Any failure
            // returns null.
            if (userAgent.isNullOrBlank()) {
                var defaultUserAgent = WebSettings.getDefaultUserAgent(context)
                WebContainer.userAgentSuffixes.forEach {
                    if (!it.isBlank()) {
                        defaultUserAgent += " $it"
                    }
                }
                userAgent = defaultUserAgent
            }
            // After a successful build userAgent is non-null, so the "" fallback is not reached on
            // this path.
            userAgent ?: ""
        } catch (t: Throwable) {
            null
        }
    }
}
