/*
 * Registers a debugger panel titled Storage that sorts at position 700 among the host's plugins
 * and, when opened, builds a WebNativeStorageFragment tied to this plugin.
 */
package com.ralsavex.module.webview.debugger.plugin.nativestorage

import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.plugin.PluginHost

class NativeStoragePlugin(host: PluginHost, webContainerLayout: WebContainerLayout) :
    DebuggerPlugin(host, webContainerLayout) {

    override fun getTitle(): String {
        return "Storage"
    }

    override fun getSortOrder(): Int {
        return 700
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun createFragment(): IWebDebuggerFragment {
        // A new fragment is created on every call, with this plugin passed in as its owner.
        return WebNativeStorageFragment(this)
    }

}
