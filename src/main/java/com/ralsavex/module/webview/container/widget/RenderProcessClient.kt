/*
 * Receives render-process health callbacks for a WebView owned by a WebContainerLayout. When the
 * renderer stops responding, it logs an event with the page URL through WebContainer.apmLogger.
 * The recovery callback does nothing further. Each override first passes the call to PatchProxy
 * with the shared changeQuickRedirect, and returns at once if PatchProxy reports it as supported.
 */
package com.ralsavex.module.webview.container.widget

import android.webkit.WebView
import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer

class RenderProcessClient(private val layout: WebContainerLayout) : WebViewRenderProcessClient() {
    override fun onRenderProcessUnresponsive(view: WebView, renderer: WebViewRenderProcess?) {
        if (PatchProxy.proxy(
                arrayOf(view, renderer),
                this,
                changeQuickRedirect,
                false,
                31755,
                arrayOf(
                    WebView::class.java,
                    WebViewRenderProcess::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // runCatching drops any exception from the logging call, so a logging failure cannot
        // escape the callback. The URL comes from view.url, then the bridge's getUrl(), then an
        // empty string.
        runCatching {
            WebContainer.apmLogger.infoParams(
                "onRenderProcessUnresponsive", "url",
                view.url ?: layout.jsBridge?.getUrl() ?: ""
            )
        }
    }

    override fun onRenderProcessResponsive(view: WebView, renderer: WebViewRenderProcess?) {
        if (PatchProxy.proxy(
                arrayOf(view, renderer),
                this,
                changeQuickRedirect,
                false,
                31756,
                arrayOf(
                    WebView::class.java,
                    WebViewRenderProcess::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
    }

    /**
     * Shared by all instances and passed to both PatchProxy calls in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
