/*
 * Performs a back action on a WebView that skips history entries marked isReplaced=1 or isGoBack=1
 * and data:text/html pages. It walks a snapshot of the back-forward list to the nearest entry
 * worth showing and jumps there in one step, or closes the page through WebHost when none is left.
 */
package com.ralsavex.module.webview.container.util

import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.protocol.WebHost

internal object WebHistoryNavigator {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun goBackOrClose(host: WebHost, webView: WebView) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(host, webView),
                this,
                changeQuickRedirect,
                false,
                31516,
                arrayOf<Class<*>>(WebHost::class.java, WebView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val webBackForwardList = webView.copyBackForwardList()
        val currentIndex = webBackForwardList.currentIndex
        // 跳过带isReplaced=1的项
        var i = currentIndex - 1
        var curUrl: String? = webBackForwardList.getItemAtIndex(currentIndex)?.url
        // Example: currentIndex 3, with entry 3 marked isReplaced=1 and entry 2 not; the loop
        // reads entry 2 and leaves i at 1, so the search below starts at entry 1. A negative index
        // yields no item, which stops the loop.
        while (!curUrl.isNullOrEmpty() && curUrl.contains("isReplaced=1")) {
            curUrl = webBackForwardList.getItemAtIndex(i--)?.url
        }
        while (i >= 0) {
            // 跳过带isGoBack=1的页面和data:text/html页面
            val url = webBackForwardList.getItemAtIndex(i)?.url
            if (!url.isNullOrEmpty() && (url.contains("isGoBack=1") || url.startsWith("data:text/html"))) {
                if (i == 0 && host.getActivity2() != null) {
                    // 历史记录全部可跳过时直接关闭页面
                    host.closeWebPage()
                    return
                }
                i--
            } else {
                break
            }
        }
        if (i < 0) {
            // 没有可返回的页面，关闭页面
            host.closeWebPage()
            return
        }
        // The step count is negative; for example, currentIndex 4 and i 1 give -3.
        val offset = -currentIndex + i
        webView.goBackOrForward(offset)
    }
}
