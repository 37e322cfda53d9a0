package com.ralsavex.module.webview.container.buz.bridge

import android.webkit.WebView

/**
 * An ability that may take over a WebView event (such as a long press) for the whole container.
 */
interface WebViewHandler {

    fun handle(webView: WebView): HandleResult

    /**
     * [isDecisive] ends the search through the handlers; [value] is the answer given back.
     */
    class HandleResult(val isDecisive: Boolean, private val result: Boolean) {
        fun value(): Boolean = result
    }
}
