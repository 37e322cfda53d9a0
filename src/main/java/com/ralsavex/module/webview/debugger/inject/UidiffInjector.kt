package com.ralsavex.module.webview.debugger.inject

import com.ralsavex.module.webview.container.util.SpStorage
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Injects the UI check (design diff) tool into web pages while the debugger switch for it is on.
 */
object UidiffInjector {

    private const val KEY_ENABLED = "web_debugger_uidiff_enabled"

    // Loads the script once per page.
    private const val SCRIPT =
        "(function(){if(document.head&&!window.__uidiff_script){window.__uidiff_script=document.createElement('script');" +
            "window.__uidiff_script.src=\"https://cdn.example/common/open/js/uidiff.min.js\";" +
            "document.head.appendChild(window.__uidiff_script);}}());"

    fun isEnabled(): Boolean = SpStorage.getBoolean(KEY_ENABLED, false)

    /** Saves the switch; turning it on injects into [layout] at once, turning it off reloads it. */
    fun setEnabled(enabled: Boolean, layout: WebContainerLayout?) {
        SpStorage.putBoolean(KEY_ENABLED, enabled)
        if (enabled) {
            layout?.let { attachTo(it) }
        } else {
            layout?.getWebView()?.reload()
        }
    }

    fun attachTo(layout: WebContainerLayout) {
        if (!isEnabled()) return
        layout.getWebView()?.evaluateJavascript(SCRIPT, null)
    }
}
