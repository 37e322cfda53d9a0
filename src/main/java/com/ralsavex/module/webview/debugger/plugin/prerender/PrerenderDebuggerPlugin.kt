/*
 * Adds a prerender panel, titled 预渲染, to the debugger host. The panel is offered only when
 * prerendering was recorded for this container's unique id. Its fragment is a
 * WebPrerenderDebuggerFragment bound to this plugin.
 */
package com.ralsavex.module.webview.debugger.plugin.prerender

import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.plugin.PluginHost
import com.ralsavex.module.webview.prerender.WebPrerender

/**
 * 预渲染调试面板插件
 *
 */
class PrerenderDebuggerPlugin(
    host: PluginHost,
    webContainerLayout: WebContainerLayout
) : DebuggerPlugin(host, webContainerLayout) {

    override fun isAvailable(): Boolean {
        return WebPrerender.isPrerenderRecorded(webContainerLayout.uniqueId)
    }

    override fun getSortOrder(): Int {
        return 300
    }

    override fun getTitle(): String {
        return "预渲染"
    }

    override fun createFragment(): IWebDebuggerFragment {
        return buildFragment()
    }

    /**
     * This typed builder sits behind createFragment, so callers inside the package get the
     * concrete fragment type instead of the IWebDebuggerFragment interface.
     */
    fun buildFragment(): WebPrerenderDebuggerFragment {
        return WebPrerenderDebuggerFragment(this)
    }
}
