/*
 * Adds a debugger plugin that lists the proxied network requests of one web container. The plugin
 * is offered only when NetProxyAbility holds requests for the container's uniqueId. The host
 * builds its page through createFragment, which hands off to newDebuggerFragment. Each guarded
 * method first asks PatchProxy whether a replacement is supported, and if so returns the
 * replacement's result instead of running its own body.
 */
package com.ralsavex.module.webview.debugger.plugin.netproxy

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.plugin.PluginHost

class NetProxyPlugin(
    host: PluginHost,
    webContainerLayout: WebContainerLayout
) : DebuggerPlugin(host, webContainerLayout) {

    override fun getSortOrder() = 500

    override fun getTitle() = "代理请求"

    override fun isAvailable(): Boolean {
        val isAvailable = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 32075, arrayOf(), Boolean::class.java
        )
        if (isAvailable.isSupported) return isAvailable.result as Boolean

        // A null list and an empty list both hide the plugin, so a container with zero recorded
        // requests makes this return false.
        if (NetProxyAbility.getRequestsForContainer(webContainerLayout.uniqueId).isNullOrEmpty()) return false
        return true
    }

    fun newDebuggerFragment(): WebNetProxyDebuggerFragment {
        val newDebuggerFragment = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            32074,
            arrayOf(),
            WebNetProxyDebuggerFragment::class.java
        )
        // Unless a replacement result is supported, this builds a fresh fragment each call and
        // passes this plugin to its constructor.
        return (if (newDebuggerFragment.isSupported) newDebuggerFragment.result else WebNetProxyDebuggerFragment(
            this
        )) as WebNetProxyDebuggerFragment
    }

    override fun createFragment(): IWebDebuggerFragment {
        val createFragment = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 32076, arrayOf(), IWebDebuggerFragment::class.java
        )
        return (if (createFragment.isSupported) createFragment.result else newDebuggerFragment()) as IWebDebuggerFragment
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
