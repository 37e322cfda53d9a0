/*
 * Adds the prefetch debug panel to the debugger. The plugin is offered only when the container has
 * prefetch records, and it sorts at position 400.
 */
package com.ralsavex.module.webview.debugger.plugin.prefetch

import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.plugin.PluginHost
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.prefetch.WebPrefetch

class WebPrefetchPlugin(host: PluginHost,
                        webContainerLayout: WebContainerLayout)
    : DebuggerPlugin(host, webContainerLayout) {

    override fun isAvailable(): Boolean {
        // A null list makes the comparison null == true, which is false, and an empty list gives
        // false. The plugin is available only if at least one record's Boolean is true.
        return WebPrefetch.getPrefetchRecords(
                webContainerLayout.uniqueId
        )?.any { it.second } == true
    }

    override fun createFragment(): IWebDebuggerFragment {
        // This delegates to newFragment, which returns the concrete fragment type.
        return newFragment()
    }

    fun newFragment(): WebPrefetchDebuggerFragment {
        return WebPrefetchDebuggerFragment(this)
    }

    override fun getSortOrder(): Int = 400
    override fun getTitle(): String = ""
}
