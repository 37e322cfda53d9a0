/*
 * Forwards WebView container events to listeners. Each request goes to every entry in
 * requestListeners in order, and each layout goes to the single layout listener.
 */
package com.ralsavex.hunter.webview.whitescreen

import android.webkit.WebResourceRequest
import com.ralsavex.module.webview.container.widget.WebContainerLayout

object WhiteScreenDispatcher {


    private var requestListeners: MutableList<WebRequestListener> = ArrayList()
    private var layoutListener: WebLayoutListener? = null

    @Synchronized
    fun dispatchRequest(webContainerLayout: WebContainerLayout, request: WebResourceRequest?) {
        requestListeners.forEach { it.onRequest(webContainerLayout, request) }
    }

    fun dispatchLayout(layout: WebContainerLayout?) {
        // Does nothing until a listener is set.
        layoutListener?.onLayout(layout)
    }

    /**
     * Replaces any earlier listener, so only the latest one receives dispatchLayout.
     */
    fun setLayoutListener(listener: WebLayoutListener) {
        this.layoutListener = listener
    }

    interface WebLayoutListener {
        fun onLayout(layout: WebContainerLayout?)
    }

    interface WebRequestListener {
        fun onRequest(layout: WebContainerLayout, request: WebResourceRequest?)
    }
}
