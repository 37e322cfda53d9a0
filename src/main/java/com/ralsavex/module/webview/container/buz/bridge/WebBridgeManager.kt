/*
 * Connects a web container's WebView to JavaScript. At construction, each bridge is exposed to
 * page scripts under its own interface name, and any of its ability groups that also handle
 * WebViews are kept in order. interceptWebView asks those handlers in turn until one gives a
 * decisive answer. A companion registry, shared by all instances, is filled on the first
 * registerAbilityGroups call by scanning classes annotated with AbilityGroupForWeb.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.lib.autofound.AnnotatedClassFinder
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeFactory
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeManager
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 将每个 JsBridge 注册为 WebView 的 JavaScriptInterface，并收集其中的 WebViewHandler 能力
 */
class WebBridgeManager(
    webContainerLayout: WebContainerLayout,
    jsBridges: List<AbsJsBridge>
) : JsBridgeManager(jsBridges), LifecycleObserver {
    /**
     * Handlers are kept in bridge order, then ability-group order, and that order decides which
     * handler answers first.
     */
    private val abilities: MutableList<WebViewHandler> = ArrayList()
    /**
     * Returns false when there are no handlers. Otherwise it returns the first decisive result's
     * value, or the last handler's value if none is decisive. For example, with A not decisive and
     * B decisive with true, the answer is true.
     */
    fun interceptWebView(webView: WebView): Boolean {
        var result: WebViewHandler.HandleResult? = null
        if (abilities.isEmpty()) {
            return false
        }
        for (handler in abilities) {
            result = handler.handle(webView)
            if (result.isDecisive) {
                return result.value()
            }
        }
        // The list is non-empty here, so the loop ran at least once and result is set.
        return result!!.value()
    }

    companion object {
        private val atomicBoolean = AtomicBoolean(false)

        @JvmStatic
        fun registerAbilityGroups() {
            // Later calls return without scanning again.
            if (atomicBoolean.get()) {
                return
            }
            atomicBoolean.set(true)
            val classList: Iterable<Class<*>>? = AnnotatedClassFinder.findClasses(
                AbilityGroupForWeb::class.java
            )
            if (classList != null) {
                for (clazz in classList) {
                    if (JsAbility::class.java.isAssignableFrom(clazz)) {
                        val annotation =
                            clazz.getAnnotation(
                                AbilityGroupForWeb::class.java
                            )
                        // The ability is registered under the bridge class its annotation names,
                        // and skipped if that is null.
                        val kClass = annotation?.bridge?.java?.kotlin
                        if (kClass != null) {
                            registry.registerAbility(kClass, clazz as Class<out JsAbility>)
                        }
                    } else {
                        val message = clazz.name
                        // In debug builds this fails fast; otherwise the class is logged and
                        // skipped.
                        if (WebContainer.isDebug()) {
                            throw IllegalArgumentException("$message not extend AbilityForJs or AbilityForWeb")
                        }
                        WebContainer.getDelegateSet().logDelegate.error("WebContainer", "$message not extend AbilityForWeb", null)
                    }
                }
            }
        }

        val registry = JsBridgeFactory()
    }

    init {
        for (jsBridge in jsBridges) {
            // If there is no WebView, the bridge is not exposed, but its handlers are still
            // collected.
            webContainerLayout.getWebView()?.addJavascriptInterface(
                jsBridge,
                jsBridge.getJavascriptInterfaceName()
            )
            jsBridge.abilityGroupList.forEach { abilityForJsAbilityGroup ->
                if (abilityForJsAbilityGroup is WebViewHandler) {
                    abilities.add(abilityForJsAbilityGroup)
                }
            }
        }
    }
}
