package com.ralsavex.module.webview.debugger.inject

import com.ralsavex.module.webview.container.util.SpStorage
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Injects the eruda console into web pages while the debugger switch for it is on.
 */
object ErudaInjector {

    private const val KEY_ENABLED = "web_debugger_eruda_enabled"

    // Loads the script once per page and starts eruda when it is ready.
    private const val SCRIPT =
        "(function(){if(document.head&&!window.__eruda_script){window.__eruda_script=document.createElement('script');" +
            "window.__eruda_script.src=\"https://cdn.example/common/open/js/2.4.1-eruda.min.js\";" +
            "document.head.prepend(window.__eruda_script);" +
            "window.__eruda_script.onload=window.__eruda_script.onreadystatechange=function(){if(eruda)eruda.init()}}}());"

    fun isErudaEnabled(): Boolean = SpStorage.getBoolean(KEY_ENABLED, false)

    /** Saves the switch; turning it on injects into [layout] at once, turning it off reloads it. */
    fun setErudaEnabled(enabled: Boolean, layout: WebContainerLayout?) {
        SpStorage.putBoolean(KEY_ENABLED, enabled)
        if (enabled) {
            layout?.let { attachTo(it) }
        } else {
            layout?.getWebView()?.reload()
        }
    }

    fun attachTo(layout: WebContainerLayout) {
        if (!isErudaEnabled()) return
        layout.getWebView()?.evaluateJavascript(SCRIPT, null)
    }
}
