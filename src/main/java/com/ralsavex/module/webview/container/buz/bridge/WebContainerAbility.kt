/*
 * Base for web abilities that must be attached to a WebContainerLayout. attach casts and stores
 * the container before handing it to JsAbility, and the getters then expose that layout and the
 * container host in typed forms. Robust's PatchProxy may replace any of these bodies when a patch
 * is installed.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.widget.LegacyContainerHost
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.container.widget.WebViewContainerHost

/**
 * Description: 所有网页相关能力的基类
 */
open class WebContainerAbility: JsAbility() {

    /**
     * Safe cast of jsContainerHost that gives null whenever the host is not a LegacyContainerHost.
     */
    @Deprecated("use getWebViewContainerHost", ReplaceWith("getWebViewContainerHost()"))
    val host: LegacyContainerHost?
        get() = super.jsContainerHost as? LegacyContainerHost

    val webContainer: WebContainerLayout
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30898, arrayOfNulls<Class<*>>(0), WebContainerLayout::class.java)
            if (result.isSupported) {
                return result.result as WebContainerLayout
            }
            // The backing field is lateinit, so reading webContainer before attach has run throws
            // UninitializedPropertyAccessException.
            return webContainerView
        }

    /**
     * @throws ClassCastException debug 模式下宿主未实现 WebViewContainerHost 时抛出
     */
    val webViewContainerHost: WebViewContainerHost?
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30900, arrayOfNulls<Class<*>>(0), WebViewContainerHost::class.java)
            if (result.isSupported) {
                return result.result as WebViewContainerHost?
            }
            // Debug builds throw when a non-null host lacks WebViewContainerHost. Release builds
            // return null in that case, just as they do when no host is set.
            val jsContainerHost = super.jsContainerHost
            if (WebContainer.isDebug() && jsContainerHost != null && jsContainerHost !is WebViewContainerHost) {
                throw ClassCastException(jsContainerHost.javaClass.name + "需要实现WebViewContainerHost接口，如果正在实现WebContainerHost接口，请使用WebViewContainerHost代替它")
            }
            return jsContainerHost as? WebViewContainerHost
        }

    private lateinit var webContainerView: WebContainerLayout

    override fun attach(jsContainer: JsContainer) {
        if (PatchProxy.proxy(arrayOf<Any?>(jsContainer), this, changeQuickRedirect, false, 30899, arrayOf<Class<*>>(JsContainer::class.java), Void.TYPE).isSupported) {
            return
        }
        // Throws ClassCastException for any other JsContainer type. The field must be assigned
        // before the next line, because super.attach receives it through the webContainer getter.
        webContainerView = jsContainer as WebContainerLayout
        super.attach(webContainer)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
