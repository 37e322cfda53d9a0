/*
 * Binds to a WebView and returns a PatchHolder, whose only member is its Robust patch slot.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect

/**
 * Description: 与 WebView 绑定
 */
interface WebViewBinder {

    fun bind(view: WebView): PatchHolder

    class PatchHolder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
