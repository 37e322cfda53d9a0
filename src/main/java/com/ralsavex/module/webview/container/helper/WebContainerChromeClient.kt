/*
 * Handles the WebView chrome callbacks for a WebContainerLayout. Each override first does any
 * container-side work, such as the progress bar, skeleton, console logging, init timestamp
 * injection or file chooser fallback, and then passes the event to the optional WebChromeChain
 * delegate with the container in place of the WebView. Failures inside a callback's try/catch go
 * to the global exception delegate under one tag and are not rethrown. Callbacks that return a
 * value then fall back to the WebChromeClient default, or to false for the file chooser. The only
 * mutable state is the delegate and a flag recording whether the current load has passed 50
 * percent.
 */
package com.ralsavex.module.webview.container.helper

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.delegate.WebChromeChain
import com.ralsavex.module.webview.container.util.BuryingPointUtils
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Describe WebChromeChain Wrapper
 */
class WebContainerChromeClient(private val container: WebContainerLayout): WebChromeClient() {
    /**
     * Optional chain that receives each forwarded event. When it is null, callbacks do only their
     * container-side work and the framework default.
     */
    var delegate: WebChromeChain? = null

    // 标识：webview初始化时间戳挂载时序标记
    private var progressHalfReached = false

    override fun getDefaultVideoPoster(): Bitmap? {
        return try {
            // A null delegate and a null result from the delegate both fall through to the
            // framework's default poster. The run { this } call returns its receiver unchanged.
            delegate?.getDefaultVideoPoster(container)?.run { this } ?: super.getDefaultVideoPoster()
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            super.getDefaultVideoPoster()
        }

    }

    override fun getVideoLoadingProgressView(): View? {
        return try {
            // Same fallback as the poster: a null delegate or a null view gives the framework
            // default.
            delegate?.getVideoLoadingProgressView(container)?.run { this } ?: super.getVideoLoadingProgressView()
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            super.getVideoLoadingProgressView()
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        try {
            consoleMessage?.let {
                val consoleLine = "[WV-WebConsole] [${it.sourceId()}#${it.lineNumber()}]" +
                        " [${it.messageLevel()}]" +
                        " [${it.message()}]"
                Logger.log(consoleLine)
            }
            // True when the delegate says it handled the message. A null delegate or a false
            // answer leaves the decision to the framework's own result.
            return delegate?.onConsoleMessage(container, consoleMessage) == true ||
                    super.onConsoleMessage(consoleMessage)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }

        // Reached only when logging or the delegate threw.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // The origin is logged outside the try/catch, before the delegate is asked. Nothing here
        // answers the callback itself.
        WebContainer.getDelegateSet().logDelegate.info("onGeolocationPermissionsShowPrompt", "origin=$origin")
        try {
            delegate?.onGeolocationPermissionsShowPrompt(container, origin, callback)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    override fun onHideCustomView() {
        try {
            // The framework hide runs first, then the delegate. If super throws, the delegate is
            // skipped and the failure is reported.
            super.onHideCustomView()
            delegate?.onHideCustomView(container)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest?) {
        try {
            // Permission decisions are left entirely to the delegate; nothing here grants or
            // denies the request.
            delegate?.onPermissionRequest(container, request)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        try {
            delegate?.onPermissionRequestCanceled(container, request)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        try {
            // The container's progress is updated on every tick. At 100 the bar and skeleton are
            // hidden, the same cleanup the view client does in onPageFinished.
            container.setProgress(newProgress)
            if (newProgress >= 100) {
                container.setProgressVisible(false)
                container.hideSkeleton()

                // The host title is reset with setTitle(null) only when interceptUrl(null) returns
                // true. A false result or a null host leaves the title alone.
                container.host?.interceptUrl(null)?.takeIf { it }?.let {
                    container.host?.setTitle(null)
                }
            }

            // Trace: 30 does nothing; 60 sets the flag and injects the timestamp; 80 does nothing;
            // 10 from a new load clears the flag; 55 injects again.
            if (newProgress < 50 && progressHalfReached) {
                progressHalfReached = false
            } else if (newProgress >= 50 && !progressHalfReached) {
                progressHalfReached = true
                container.injectWebViewInitTimestamp()
            }

            // Runs after the container state is updated, so the delegate sees the progress bar
            // already changed.
            super.onProgressChanged(webView, newProgress)
            delegate?.onProgressChanged(container, newProgress)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    override fun onReceivedIcon(webView: WebView?, icon: Bitmap?) {
        try {
            // Icon, title and touch-icon callbacks share one pattern: the framework default first,
            // then the delegate with the container.
            super.onReceivedIcon(webView, icon)
            delegate?.onReceivedIcon(container, icon)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        try {
            super.onReceivedTitle(webView, title)
            delegate?.onReceivedTitle(container, title)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }
    }

    override fun onReceivedTouchIconUrl(
        webView: WebView?,
        url: String?,
        precomposed: Boolean
    ) {
        try {
            super.onReceivedTouchIconUrl(webView, url, precomposed)
            delegate?.onReceivedTouchIconUrl(container, url, precomposed)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }

    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        try {
            super.onShowCustomView(view, callback)
            delegate?.onShowCustomView(container, view, callback)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        try {
            // A tracking event carrying the container's current URL is sent before deciding who
            // shows the chooser.
            BuryingPointUtils.track(
                "ZHUANZHUANM", "openFileChooser", "type", "d", "url", container.url
            )
            // takeIf { it } turns a false from the delegate into null. So a false or null answer
            // falls through to the container's webFileChooseHelper, and only a true from the
            // delegate skips it.
            return delegate?.onShowFileChooser(container, filePathCallback,
                fileChooserParams)?.takeIf { it }
                    ?: container.webFileChooseHelper.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        } catch (e: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException(
                "WebContainer_WV-WebContainerLayout", e
            )
            // Any exception reports the chooser as not shown.
            return false
        }

    }
}
