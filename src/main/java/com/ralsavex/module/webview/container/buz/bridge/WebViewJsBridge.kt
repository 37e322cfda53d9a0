/*
 * Base bridge for the web container. It reports its container name as "webview" and keeps the
 * WebContainerLayout that it receives in initBridge. Each JS request is built as a
 * DeprecatedBridgeProtocolAdapter over the given container. initBridge must run with a
 * WebContainerLayout before webContainerLayout is read.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Description: 针对于 web 容器的协议实现。
 *
 */
abstract class WebViewJsBridge : AbsJsBridge() {

    override fun <T : InvokeParam> generateJsReq(
        protocolVersion: String, interfaceName: String, containerName: String, jsContainer: JsContainer, interfaceParamWrapper: T
    ): JsMethodCompleter<T> {
        val result = PatchProxy.proxy(arrayOf(protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper), this, changeQuickRedirect, false, 30911, arrayOf(String::class.java, String::class.java, String::class.java, JsContainer::class.java, InvokeParam::class.java), JsMethodCompleter::class.java)
        if (result.isSupported) {
            return result.result as JsMethodCompleter<T>
        }
        // jsContainer is cast to WebContainerLayout, so any other container type throws
        // ClassCastException here. The protocol version, interface name, container name and param
        // wrapper are passed on unchanged.
        return DeprecatedBridgeProtocolAdapter(protocolVersion, interfaceName, containerName, jsContainer as WebContainerLayout, interfaceParamWrapper)
    }

    private lateinit var containerLayout: WebContainerLayout

    /**
     * Reading this before initBridge has run, or after initBridge received a container that is not
     * a WebContainerLayout, throws UninitializedPropertyAccessException from the lateinit field.
     */
    val webContainerLayout: WebContainerLayout
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 30909, arrayOfNulls<Class<*>?>(0), WebContainerLayout::class.java)
            if (result.isSupported) {
                return result.result as WebContainerLayout
            }
            return containerLayout
        }

    override fun getContainerName(): String {
        return "webview"
    }

    override fun initBridge(context: Context, jsContainer: JsContainer, abilities: List<JsAbility>?, interfaces: Map<String, AbilityMethodWrapper>?) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    jsContainer,
                    abilities,
                    interfaces
                ), this, changeQuickRedirect, false, 30910, arrayOf(Context::class.java, JsContainer::class.java, List::class.java, Map::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The superclass setup runs first. The layout is stored only when the container is a
        // WebContainerLayout, and any other type is skipped without an error.
        super.initBridge(context, jsContainer, abilities, interfaces)
        if (jsContainer is WebContainerLayout) {
            this.containerLayout = jsContainer
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
