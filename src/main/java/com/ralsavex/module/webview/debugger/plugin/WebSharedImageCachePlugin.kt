/*
 * Registers the shared image cache debugger panel, which is offered only when the cache holds
 * records for this container's uniqueId. The host checks isAvailable and calls createFragment,
 * which goes through the open createDebuggerFragment so that a subclass can supply its own
 * fragment. Each method first asks the Robust PatchProxy redirect whether it handles the call, and
 * returns the redirect's result if it does.
 */
package com.ralsavex.module.webview.debugger.plugin

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.shared_image_cache.webview_ability.SharedImageCacheWebViewAbility
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * 图片缓存复用 Debugger Plugin
 */
class WebSharedImageCachePlugin(host: PluginHost, webContainerLayout: WebContainerLayout) : DebuggerPlugin(host, webContainerLayout) {
    override fun createFragment(): IWebDebuggerFragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31958, arrayOf<Class<*>?>(), IWebDebuggerFragment::class.java)
        if (result.isSupported) {
            return result.result as IWebDebuggerFragment
        }
        return createDebuggerFragment()
    }

    override fun isAvailable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31957, arrayOf<Class<*>?>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Records are looked up by the container's uniqueId. A null or empty map hides the plugin.
        val disposedUrlToImageInfoMap = SharedImageCacheWebViewAbility.getRecordsFor(webContainerLayout.uniqueId)
        return disposedUrlToImageInfoMap != null && !disposedUrlToImageInfoMap.isEmpty()
    }

    open fun createDebuggerFragment(): WebSharedImageCacheDebuggerFragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31956, arrayOf<Class<*>?>(), WebSharedImageCacheDebuggerFragment::class.java)
        // The fragment gets this plugin so it can reach the plugin's webContainerLayout.
        return if (result.isSupported) result.result as WebSharedImageCacheDebuggerFragment else WebSharedImageCacheDebuggerFragment(this)
    }

    override fun getTitle(): String {
        return "图片缓存复用"
    }

    override fun getSortOrder(): Int {
        // Fixed value used to place this plugin among the other debugger plugins.
        return 600
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
