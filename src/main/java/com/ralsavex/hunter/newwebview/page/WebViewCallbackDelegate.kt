/*
 * Passes WebView events to WhiteScreenDispatcher and keeps the default delegate results. Each
 * intercepted resource request is reported with its layout before the default handling, and the
 * layout given to the constructor is dispatched on each resume.
 */
package com.ralsavex.hunter.newwebview.page

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsavex.hunter.webview.whitescreen.WhiteScreenDispatcher
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

/**
 * 可直接反馈给Webview的业务逻辑即可写到此类中工具类
 */
class WebViewCallbackDelegate(
    private val viewModel: WebViewRouterViewModel,
    private val webContainerLayout: WebContainerLayout?,
) : WebContainerDelegate(), DefaultLifecycleObserver {
    override fun shouldInterceptRequest(webContainerLayout: WebContainerLayout, request: WebResourceRequest?): WebResourceResponse? {
        // The dispatcher sees the request first; the returned response still comes from the
        // superclass, so the request is not altered here.
        WhiteScreenDispatcher.dispatchRequest(webContainerLayout, request)
        return super.shouldInterceptRequest(webContainerLayout, request)
    }

    override fun shouldInterceptUrl(webContainerLayout: WebContainerLayout, url: String?): WebResourceResponse? {
        return super.shouldInterceptUrl(webContainerLayout, url)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, and the constructor's layout may be null when it is passed here.
        WhiteScreenDispatcher.dispatchLayout(webContainerLayout)
    }
}
