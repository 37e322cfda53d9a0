/*
 * Abstract base for a debugger panel: each plugin keeps its host and web container, builds its
 * fragment, and reports a title, sort key and availability.
 */
package com.ralsavex.module.webview.debugger.plugin

import com.ralsavex.module.webview.container.widget.WebContainerLayout

abstract class DebuggerPlugin(
    val host: PluginHost,
    val webContainerLayout: WebContainerLayout
) {
    abstract fun createFragment(): IWebDebuggerFragment

    abstract fun getTitle(): String

    abstract fun getSortOrder(): Int

    abstract fun isAvailable(): Boolean
}
