/*
 * Lets a plugin list all registered plugins and ask the host to switch to one of them.
 */
package com.ralsavex.module.webview.debugger.plugin

interface PluginHost {
    fun selectPlugin(plugin: DebuggerPlugin)
    fun getPlugins(): List<DebuggerPlugin>
}
