/*
 * Wires bridges and abilities into a web container. The companion's registerAbilityGroups scans
 * classes annotated with AbilityGroupForWeb and records each one in the shared bridgeFactory under
 * the annotation's bridge class. Each instance then exposes the given bridges on the container's
 * WebView under their own interface names, and keeps those ability groups that are also
 * WebViewBinder for dispatchToAbility.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.webkit.WebView
import com.ralsavex.lib.autofound.AutoFoundUtils
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeFactory
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeManager
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.concurrent.atomic.AtomicBoolean

class JsBridgeRegistry(webContainerLayout: WebContainerLayout, jsBridges: List<AbsJsBridge>) : JsBridgeManager(jsBridges) {

    /**
     * Filled only in init; order follows jsBridges, then each bridge's abilityGroupList.
     */
    private val abilities: MutableList<WebViewBinder> = ArrayList()

    companion object {

        @JvmStatic
        fun registerAbilityGroups() {

            // Only the first call scans. The flag is set before scanning starts, so if the scan
            // throws partway, later calls still return here.
            if (initialized.get()) {
                return
            }

            initialized.set(true)
            val abilities = AutoFoundUtils.findClasses(AbilityGroupForWeb::class.java)
            abilities?.forEach { ability ->
                // 满足条件
                if (JsAbility::class.java.isAssignableFrom(ability)) {
                    // The annotation names the bridge class this ability belongs to; a class
                    // without it is skipped by return@forEach.
                    val container = (ability as Class<JsAbility>).getAnnotation(AbilityGroupForWeb::class.java)

                    bridgeFactory.registerAbility(container?.bridge ?: return@forEach, ability)

                } else {
                    // Annotated classes that are not JsAbility subtypes stop the app in debug
                    // builds and are only logged otherwise.
                    val message = "${ability.name} not extend AbilityForJs or AbilityForWeb"
                    if (WebContainer.isDebug()) {
                        throw IllegalArgumentException(message)
                    } else {
                        WebContainer.getDelegateSet().logDelegate.info("WebContainer", "${ability.name} not extend AbilityForWeb")
                    }
                }
            }
        }

        // Shared by every registry; JsBridgeFactory.createBridges later builds bridge instances
        // from what registerAbilityGroups put here.
        val bridgeFactory = JsBridgeFactory()

        private val initialized = AtomicBoolean(false)
    }

    init {

        jsBridges.forEach { jsBridge ->
            val interfaceName = jsBridge.getJavascriptInterfaceName()
            // When getWebView returns null the bridge is not exposed to JavaScript, yet its
            // ability groups are still collected below.
            webContainerLayout.getWebView()?.addJavascriptInterface(jsBridge, interfaceName)

            // Only WebViewBinder groups are kept, so dispatchToAbility binds the first such group
            // found across all bridges in list order.
            jsBridge.abilityGroupList
                .forEach { baseAbilityGroupForContainer ->
                    if (baseAbilityGroupForContainer is WebViewBinder) {
                        abilities.add(baseAbilityGroupForContainer)
                    }
                }
        }
    }

    /**
     * 没有 ability 时返回 false, 否则交给第一个 ability 处理后抛出 NullPointerException.
     */
    fun dispatchToAbility(view: WebView): Boolean {

        // An empty list returns false without touching the view.
        return if (abilities.isEmpty()) false
        else {
            abilities.firstOrNull()?.bind(view)
            throw NullPointerException()
        }
    }
}
