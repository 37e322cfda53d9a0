/*
 * Handles page-loading callbacks for a WebContainerLayout. Container-side work such as the
 * progress bar, skeleton, image settings and timestamp injection runs first, then the optional
 * WebContainerDelegate. For page start, page finish and history updates, a set of
 * WebViewClientAdapter observers is also notified. Delegate failures are reported to the global
 * exception delegate and swallowed; observer failures are rethrown in debug builds and only
 * reported otherwise. Resource requests go to the delegate first and fall back to the
 * WebResourceManager cache interceptor, and navigations the delegate does not claim are loaded
 * through the container with the current URL as Referer.
 */
package com.ralsavex.module.webview.container.helper

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.delegate.WebViewClientAdapter
import com.ralsavex.module.webview.container.util.WebViewUtils
import com.ralsavex.module.webview.container.widget.WebContainerLayout

import java.util.HashSet

import app.offline.config.WebResourceManager

/**
 * Describe WebViewChain Wrapper
 */
class WebContainerViewClient(private val container: WebContainerLayout): NBSWebViewClient() {
    /**
     * Set through setDelegate. While it is null, SSL errors are cancelled, render-process loss
     * uses DEFAULT, and requests fall back to the cache interceptor.
     */
    private var delegate: WebContainerDelegate? = null

    /**
     * A HashSet, so adding the same observer twice keeps one entry, and the notification order is
     * not defined.
     */
    private val observers: MutableSet<WebViewClientAdapter> = HashSet()

    /**
     * web observers.
     */
    fun addObserver(observer: WebViewClientAdapter) {
        observers += observer
    }

    fun getDelegate(): WebContainerDelegate? = delegate

    fun removeObserver(observer: WebViewClientAdapter) {
        observers -= observer
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        try {
            // Iterates over a copy, so an observer may add or remove observers inside its callback
            // without a ConcurrentModificationException. The first observer that throws stops the
            // rest from being notified.
            observers.toList().forEach {
                it.onHistoryUpdated(view, url, isReload)
            }
        } catch (e: Throwable) {
            // Debug builds rethrow the observer's exception into the WebView callback; other
            // builds only report it.
            if (WebContainer.isDebug()) {
                throw e
            }
            WebContainer.getDelegateSet().exceptionDelegate.reportException("WebContainer_WV-WebContainerLayout", e)
        }
    }

    fun setDelegate(delegate: WebContainerDelegate?) {
        this.delegate = delegate
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        // super runs outside the try, before any container work.
        super.onPageFinished(webView, url)
        try {
            // Also called by the chrome client when progress passes 50, so it can run twice in one
            // load.
            container.injectWebViewInitTimestamp()
            container.hideSkeleton()
            container.setProgressVisible(false)
            container.host?.interceptUrl(null)?.takeIf { it }?.let {
                container.host?.setTitle(null)
            }
            // Makes sure automatic image loading is on and network images are unblocked once the
            // page is done. Each setting is written only when it differs.
            webView?.settings?.let {
                if (!it.loadsImagesAutomatically) {
                    it.loadsImagesAutomatically = true
                }
                if (it.blockNetworkImage) {
                    it.blockNetworkImage = false
                }
            }
            delegate?.onPageFinished(container, url)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }

        // Observers are notified in a separate try, so a delegate failure above does not stop them
        // being called.
        try {
            observers.toList().forEach {
                it.onPageFinished(webView, url)
            }
        } catch (e: Throwable) {
            if (WebContainer.isDebug()) {
                throw e
            }
            WebContainer.getDelegateSet().exceptionDelegate.reportException("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        try {
            // Image loading is set up and the progress bar shown before the delegate hears of the
            // new page.
            WebViewUtils.enableImageLoading(webView, url)
            container.setProgressVisible(true)
            delegate?.onPageStarted(container, url, favicon)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }

        try {
            observers.toList().forEach {
                it.onPageStarted(webView, url, favicon)
            }
        } catch (e: Throwable) {
            if (WebContainer.isDebug()) {
                throw e
            }
            WebContainer.getDelegateSet().exceptionDelegate.reportException("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        try {
            // Legacy error callback, forwarded only to the delegate.
            delegate?.onReceivedError(container, errorCode, description, failingUrl)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val current = delegate
        // With no delegate, the SSL error is cancelled and the load does not go on; the catch
        // below does the same when the delegate throws.
        if (current == null) {
            handler?.cancel()
            return
        }
        try {
            current.onReceivedSslError(container, handler, error)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            handler?.cancel()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // A missing delegate means DEFAULT. The result tells the WebView whether the app handled
        // the lost renderer. NONE and unknown modes give false; DEFAULT and CLOSED call
        // container.onRenderProcessGone, passing false and true respectively as the last argument;
        // ACTIVE returns true without acting here.
        val mode = delegate?.getRenderProcessGoneMode(view) ?: WebContainerDelegate.DEFAULT
        return when (mode) {
            WebContainerDelegate.none -> false
            WebContainerDelegate.DEFAULT -> {
                container.onRenderProcessGone(view, detail, false)
                true
            }
            WebContainerDelegate.ACTIVE -> true
            WebContainerDelegate.CLOSED -> {
                container.onRenderProcessGone(view, detail, true)
                true
            }
            else -> false
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        webView: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return try {
            // A non-null response from the delegate is served as is. A null delegate or a null
            // answer defers to the cache interceptor, and null from both lets the WebView load the
            // resource itself.
            delegate?.shouldInterceptRequest(container, request) ?: WebResourceManager
                .getCacheManager()
                .getInterceptor()
                .interceptRequest(webView, request)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            // On failure, the request is left to the WebView's normal loading.
            null
        }

    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val isJsOverride = try {
            // A delegate exception counts as not overridden.
            delegate?.shouldOverrideUrl(container, url) ?: false
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            false
        }
        if (isJsOverride) {
            return true
        } else if (url == null) {
            return false
        }
        container.loadUrl(
            url,
            mapOf(
                "Referer" to container.url
            )
        )
        return true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        webView: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        try {
            // Error callback that carries the request object, forwarded only to the delegate's
            // onReceivedResourceError.
            delegate?.onReceivedResourceError(container, request, error)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        return try {
            // URL-based variant of the request interceptor, with the same delegate-then-cache
            // fallback and a null result on failure.
            delegate?.shouldInterceptUrl(container, url) ?: WebResourceManager.getCacheManager().getInterceptor().interceptUrl(webView, url)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val isJsOverride = try {
            // A delegate exception counts as not overridden, as in the URL overload.
            delegate?.shouldOverrideRequest(container, request) ?: false
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            false
        }
        return if (isJsOverride) {
            true
        } else if (request?.isForMainFrame == false) {
            false
        } else {
            val url = request?.url?.toString() ?: return false
            // Main-frame navigations are loaded by the container with the current URL as Referer,
            // and true stops the WebView's own load.
            container.loadUrl(
                url,
                mapOf("Referer" to container.url)
            )
            true
        }
    }
}
