/*
 * Debugger plugin that lists the invoke logs of one web container, and it is offered only while
 * that container has native invoke logs recorded. Its fragment is built through newFragment, which
 * passes the plugin itself to the fragment.
 */
package com.ralsavex.module.webview.debugger.plugin.invokelog

import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.plugin.PluginHost

/**
 * Description : Web接口调用Debugger插件
 */
class InvokeLogPlugin(host: PluginHost,
                      webContainerLayout: WebContainerLayout
) : DebuggerPlugin(host, webContainerLayout) {

    override fun isAvailable(): Boolean {
        // Availability is keyed by the container's uniqueId, so a null or empty log list hides the
        // plugin.
        return !JSInvokeLogMonitor.getNativeLogs(webContainerLayout.uniqueId).isNullOrEmpty()
    }

    override fun createFragment(): IWebDebuggerFragment {
        return newFragment()
    }

    override fun getTitle(): String {
        return "接口调用"
    }

    override fun getSortOrder(): Int {
        return 150
    }

    fun newFragment(): WebInvokeLogDebuggerFragment {
        return WebInvokeLogDebuggerFragment(this)
    }
}
