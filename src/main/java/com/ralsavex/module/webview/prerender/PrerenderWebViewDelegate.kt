package com.ralsavex.module.webview.prerender

import android.webkit.WebView
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate

/**
 * Class：预渲染委托类
 */
class  PrerenderWebViewDelegate : WebContainerDelegate() {
    /**
     * 返回父类结果，并关闭预渲染
     */
    override fun getRenderProcessGoneMode(view: WebView?): Int {
        // Returns the parent's mode unchanged, but disables prerendering each time it is
        // queried.
        return super.getRenderProcessGoneMode(view).also {
            WebPrerender.setEnable(false)
        }
    }
}
