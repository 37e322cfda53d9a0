/*
 * Open base class with empty page-event callbacks, so a subclass overrides only the events it
 * needs; any it leaves alone do nothing.
 */
package com.ralsavex.module.webview.container.delegate

import android.graphics.Bitmap
import android.webkit.WebView

open class WebViewClientAdapter  {

    open fun onHistoryUpdated(view: WebView?, url: String?, isReload: Boolean){

    }

    open fun onPageFinished(view: WebView?, url: String?){

    }
    open fun  onPageStarted(view: WebView?, url: String?, favicon: Bitmap?){

    }
}
