/*
 * Builds the default delegate set from a config that may be null. Toasts go through the config's
 * application context, and are silently skipped when there is none. Logging, exception reporting,
 * event tracking and user agent reporting do nothing. URLs are returned unchanged, and the cookie
 * delegate reads nothing and accepts every write. The identity values are empty strings, and the
 * location is a fixed pair of 0.0 values. The final constructor argument is passed as null.
 */
package com.ralsavex.module.webview.container.delegate.default_

import android.widget.Toast
import com.ralsavex.module.webview.container.WebContainerConfig
import com.ralsavex.module.webview.container.buz.cookie.model.CookieDecision
import com.ralsavex.module.webview.container.buz.cookie.model.CookieList
import com.ralsavex.module.webview.container.delegate.BuryingPointDelegate
import com.ralsavex.module.webview.container.delegate.CookieDelegate
import com.ralsavex.module.webview.container.delegate.ExceptionDelegate
import com.ralsavex.module.webview.container.delegate.LocationDelegate
import com.ralsavex.module.webview.container.delegate.LogDelegate
import com.ralsavex.module.webview.container.delegate.PpuDelegate
import com.ralsavex.module.webview.container.delegate.ToastDelegate
import com.ralsavex.module.webview.container.delegate.WebContainerDelegates
import com.ralsavex.module.webview.container.delegate.WebDelegate
import com.ralsavex.module.webview.container.widget.LegacyContainerHost

/**
 * Web 容器的默认委托类[WebContainerDelegates]的实现
 *
 */
class DefaultWebContainerDelegate(
    config: WebContainerConfig?
) : WebContainerDelegates(
    object : ToastDelegate {
        override fun showToast(message: String) {
            // If either the config or its application is null, no toast appears; the error variant
            // below behaves the same way, also with LENGTH_LONG.
            config?.application?.let {
                Toast.makeText(it, message, Toast.LENGTH_LONG).show()
            }
        }

        override fun showErrorToast(message: String) {
            config?.application?.let {
                Toast.makeText(it, message, Toast.LENGTH_LONG).show()
            }
        }
    },
    object : LogDelegate {
        // Each log method builds a tagged string and then discards it, so no log output is
        // written.
        override fun info(tag: String, msg: String) {
            "[$tag]".run {
            }
        }

        override fun debug(tag: String, msg: String) {
            "[$tag]".run {
            }
        }

        override fun warn(tag: String, msg: String) {
            "[$tag]".run {
            }
        }

        override fun error(tag: String, msg: String, throwable: Throwable?) {
            "[$tag]".run {
            }
        }
    },
    object : ExceptionDelegate {
        // Exceptions passed in here are dropped, with nothing recorded.
        override fun reportException(message: String, throwable: Throwable?) {
            // Do nothing
        }
    },
    object : BuryingPointDelegate {
        override fun trackEvent(pageType: String, actionType: String, params: Map<String, String>?) {
            // The formatted event string is built but not kept. A null params map is written as an
            // empty string.
            String.format("pageType=%s actionType=%s params=%s", pageType, actionType, params?.toString() ?: "")
        }
    },
    object : WebDelegate {
        override fun reportUserAgent(userAgent: String) {
            // Do nothing
        }

        // The URL is returned exactly as given, for any host.
        override fun resolveUrl(host: LegacyContainerHost, url: String): String = url
    },
    object : CookieDelegate {
        override fun getCookies(url: String, commonData: Map<String, String>): CookieList {
            // Every URL gets a new empty cookie list.
            return CookieList(ArrayList())
        }

        override fun setCookies(url: String, cookie: String?, commonData: Map<String, String>): CookieDecision {
            // The same CookieDecision(true, null) comes back for every URL and every cookie,
            // including a null cookie.
            return CookieDecision(true, null)
        }
    },
    object : PpuDelegate {
        override fun getPpuId(): String? {
            // Both identity getters return empty strings rather than null.
            return ""
        }

        override fun getPpuToken(): String? {
            return ""
        }
    },
    object : LocationDelegate {
        override fun getLocation(): Array<Double?>? {
            // The location is always a two-element array holding 0.0 and 0.0.
            return arrayOf(0.0, 0.0)
        }
    },
    null
)
