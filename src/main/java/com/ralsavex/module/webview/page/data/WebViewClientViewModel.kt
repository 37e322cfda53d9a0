/*
 * Keeps one chrome-client delegate and one WebView-client delegate for the ViewModel's lifetime,
 * created on demand by initDelegates.
 */
package com.ralsavex.module.webview.page.data

import androidx.lifecycle.ViewModel
import com.ralsavex.hunter.newwebview.init.delegate.WebViewClientDelegate
import com.ralsavex.hunter.newwebview.init.delegate.ZZWebChromeClientDelegate

/**
 * Description： 管理WebView中的相关基础服务  <br>
 */
class WebViewClientViewModel : ViewModel() {
    private var chromeClientDelegate: ZZWebChromeClientDelegate? = null
    /**
     * Uses !!, so reading either getter before initDelegates throws a NullPointerException.
     */
    val webChromeClientDelegate:ZZWebChromeClientDelegate get()= chromeClientDelegate!!
    private var clientDelegate: WebViewClientDelegate? = null
    val clientDelegate_:WebViewClientDelegate get()=clientDelegate!!

    fun initDelegates(){
        // The null checks make repeated calls keep the existing delegates.
        if(chromeClientDelegate == null){
            chromeClientDelegate = ZZWebChromeClientDelegate()
        }
        if(clientDelegate == null){
            clientDelegate = WebViewClientDelegate()
        }
    }
}
