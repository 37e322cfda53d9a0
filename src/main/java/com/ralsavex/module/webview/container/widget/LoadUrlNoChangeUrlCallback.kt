/*
 * Loads a URL into the layout's WebView through the instrumentation helper, without touching any
 * layout field. A Robust patch hook runs first and can take over the call.
 */
package com.ralsavex.module.webview.container.widget

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument

/**
 * <p>
 *     [WebContainerLayout.loadUrlNoChangeUrl] 回调
 * </p>
 */
@NBSInstrumented
internal class LoadUrlNoChangeUrlCallback(private val layout: WebContainerLayout) : (String) -> Unit {

    override fun invoke(url: String) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect,
                false, 31718, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The WebView is passed as a View. When getWebView() returns null, the URL is never loaded
        // and no error is raised.
        layout.getWebView()?.let { NBSWebLoadInstrument.loadUrl(it as View, url) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
