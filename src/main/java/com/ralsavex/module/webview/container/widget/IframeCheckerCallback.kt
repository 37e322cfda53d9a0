/*
 * Shows the forbidden-domain dialog for an iframe URL that failed validation, using the layout's
 * host and WebView. A Robust patch hook runs first and can take over the call.
 */
package com.ralsavex.module.webview.container.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.util.WebViewUtils

/**
 * <p>
 *     校验 iframe url 是否有效后的回调
 * </p>
 */
internal class IframeCheckerCallback(private val layout: WebContainerLayout) : (String, ValidateResult) -> Unit {

    override fun invoke(url: String, validateResult: ValidateResult) {
        // When the patch proxy reports the call as supported, a patch has already handled it and
        // the body is skipped.
        if (PatchProxy.proxy(arrayOf(url, validateResult), this,
                changeQuickRedirect, false, 31707, arrayOf(String::class.java, ValidateResult::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // No dialog is shown while the layout has no host.
        layout.host?.let { host ->
            WebViewUtils.showDomainForbiddenDialog(host, layout.getWebView(), url, validateResult)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
