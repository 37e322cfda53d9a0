/*
 * Forms a chain of delegates for web container callbacks, linked one after another through
 * setDelegate. Every open callback here hands its arguments to the next delegate and returns that
 * delegate's answer. At the end of the chain it falls back to false, null, nothing or DEFAULT. A
 * subclass handles a callback by overriding it, and calls super when the following delegates
 * should still see it. Links must be set before callbacks arrive, because a delegate with no
 * successor simply ends the chain.
 */
package com.ralsavex.module.webview.container.delegate

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Web 容器所有委托类的基类
 *
 */
abstract class WebContainerDelegate {
    
    /**
     * 下一个委托
     *
     */
    private var nextDelegate: WebContainerDelegate? = null

    /**
     * 设置下一个委托
     */
    fun setDelegate(delegate: WebContainerDelegate) {
        // Each delegate holds a single successor, so a second call replaces the earlier one rather
        // than adding a branch.
        this.nextDelegate = delegate
    }

    open fun shouldOverrideUrl(layout: WebContainerLayout, url: String?): Boolean {
        // With no successor the result is false, so the URL is not overridden unless some delegate
        // in the chain claims it.
        return nextDelegate?.shouldOverrideUrl(layout, url) ?: false
    }

    @TargetApi(Build.VERSION_CODES.N)
    open fun shouldOverrideRequest(layout: WebContainerLayout, request: WebResourceRequest?): Boolean {
        // The request form follows the same rule: it falls through to false when no delegate
        // answers.
        return nextDelegate?.shouldOverrideRequest(layout, request) ?: false
    }

    open fun onReceivedSslError(layout: WebContainerLayout, handler: SslErrorHandler?, error: SslError?) {
        nextDelegate?.onReceivedSslError(layout, handler, error)
    }

    /**
     * A null from the last link means no substitute response is supplied for the URL.
     */
    open fun shouldInterceptUrl(layout: WebContainerLayout, url: String?): WebResourceResponse? {
        return nextDelegate?.shouldInterceptUrl(layout, url)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun shouldInterceptRequest(layout: WebContainerLayout, request: WebResourceRequest?): WebResourceResponse? {
        return nextDelegate?.shouldInterceptRequest(layout, request)
    }

    open fun onPageStarted(layout: WebContainerLayout, url: String?, favicon: Bitmap?) {
        nextDelegate?.onPageStarted(layout, url, favicon)
    }

    open fun onPageFinished(layout: WebContainerLayout, url: String?) {
        nextDelegate?.onPageFinished(layout, url)
    }

    open fun onReceivedError(
        layout: WebContainerLayout, errorCode: Int, description: String?, failingUrl: String?
    ) {
        nextDelegate?.onReceivedError(layout, errorCode, description, failingUrl)
    }

    /**
     * 6.0以上收到网络错误
     */
    @TargetApi(Build.VERSION_CODES.M)
    open fun onReceivedResourceError(
        layout: WebContainerLayout, request: WebResourceRequest?, error: WebResourceError?
    ) {
        nextDelegate?.onReceivedResourceError(layout, request, error)
    }

    /**
     * 获取渲染进程退出时的处理方式
     */
    @TargetApi(Build.VERSION_CODES.O)
    open fun getRenderProcessGoneMode(webView: WebView?): Int {
        // When nothing further down the chain decides, the mode is DEFAULT, which is 1.
        return nextDelegate?.getRenderProcessGoneMode(webView) ?: DEFAULT
    }

    /**
     * Holds the mode values returned by getRenderProcessGoneMode: 0 for none, then DEFAULT 1,
     * ACTIVE 2 and CLOSED 3.
     */
    companion object WebContainerDelegateCompanion {

        private val NONE = 0

        /**
         * 默认状态
         */
        val DEFAULT = 1

        /**
         * 活跃状态
         */
        val ACTIVE = 2

        /**
         * 关闭状态
         */
        val CLOSED = 3

        /**
         * Exposes the private NONE value, 0, read-only through a getter.
         */
        val none: Int
            /**
             * 无效状态
             */
            get() = NONE
    }
}
