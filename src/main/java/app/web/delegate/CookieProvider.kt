/*
 * Adds a cookie-value read to CookieDelegate that may return null.
 */
package app.web.delegate

import com.ralsavex.module.webview.container.delegate.CookieDelegate

interface CookieProvider : CookieDelegate {
    fun getCookieValue(): String?
}
