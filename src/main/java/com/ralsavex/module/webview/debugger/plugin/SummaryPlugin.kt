/*
 * Plugin behind the summary page; it is always available, has an empty title and the lowest
 * possible sort key.
 */
package com.ralsavex.module.webview.debugger.plugin

import com.ralsavex.module.webview.container.widget.WebContainerLayout

class SummaryPlugin(host: PluginHost, webContainerLayout: WebContainerLayout) :
    DebuggerPlugin(host, webContainerLayout) {

    override fun getSortOrder(): Int {
        return Int.MIN_VALUE
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun createFragment(): IWebDebuggerFragment {
        return createSummaryFragment()
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * Returns the concrete fragment type, so callers that need its own members need no cast.
     */
    fun createSummaryFragment(): WebSummaryDebuggerFragment {
        return WebSummaryDebuggerFragment(this)
    }
}
