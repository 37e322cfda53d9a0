/*
 * Connects the container named "rn" to native methods. generateJsReq wraps each request's
 * protocol, interface, container and parameters in a JsMethodCompleter. onNativeMethodCall does
 * its work in a coroutine: it logs the call, stops if the container has no URL, records a tracking
 * event and then invokes the native method with protocol "v2". Each method first offers the call
 * to PatchProxy and returns early when the proxy handles it.
 */
package com.ralsavex.module.rn.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import kotlinx.coroutines.launch

class RNBridge : AbsJsBridge() {
    override fun <T : InvokeParam> generateJsReq(
        protocolVersion: String,
        interfaceName: String,
        containerName: String,
        jsContainer: JsContainer,
        interfaceParamWrapper: T
    ): JsMethodCompleter<T> {
        val redirectTarget = PatchProxy.proxy(
                arrayOf<Any?>(protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper),
                this,
                changeQuickRedirect,
                false,
                29605,
                arrayOf(
                        String::class.java, String::class.java, String::class.java,
                        JsContainer::class.java, InvokeParam::class.java
                ),
                JsMethodCompleter::class.java
        )
        if (redirectTarget.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return redirectTarget.result as JsMethodCompleter<T>
        }
        // By default the completer just holds the five given values, with no checks or changes.
        return JsMethodCompleter(
                protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper
        )
    }

    /**
     * 处理原生方法调用
     */
    fun onNativeMethodCall(interfaceName: String?, interfaceParam: String?) {
        if (PatchProxy.proxy(
                        arrayOf(interfaceName, interfaceParam),
                        this,
                        changeQuickRedirect,
                        false,
                        29606,
                        arrayOf(String::class.java, String::class.java),
                        Void.TYPE
                ).isSupported
        ) {
            return
        }
        launch {
            WebContainer.getDelegateSet().logDelegate.info(TAG, "#onNativeMethodCall# interfaceName:$interfaceName interfaceParam:$interfaceParam")

            // Without a URL the call is dropped quietly, so neither tracking nor invocation takes
            // place.
            val url = jsContainer.url
            if (url == null) {
                return@launch
            }

            // Tracing happens before invocation, so a call is recorded even if the native method
            // then fails; a null method is sent as an empty string.
            WebContainer.getDelegateSet().buryingPointDelegate.trackEvent(
                "ZHUANZHUANM", "nativeMethodCalled",
                mapOf(
                    "url" to url,
                    "method" to interfaceName.orEmpty()
                )
            )
            // The protocol version is fixed at "v2" for every call arriving here, whatever the
            // caller used.
            invokeNativeMethod("v2", interfaceName, interfaceParam, url)
        }
    }

    /**
     * One redirect field and log tag are shared by every RNBridge instance.
     */
    private companion object {
        private const val TAG = "RNBridge"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The container name and the JavaScript interface name are the same value, "rn".
     */
    override fun getContainerName(): String {
        return "rn"
    }

    override fun getJavascriptInterfaceName(): String {
        return "rn"
    }
}
