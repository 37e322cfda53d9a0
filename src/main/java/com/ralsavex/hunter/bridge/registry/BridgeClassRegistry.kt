/*
 * Exposes a private list of classes as the back-intercept order that ClassListProvider asks for.
 */
package com.ralsavex.hunter.bridge.registry

import com.ralsavex.module.webview.container.buz.bridge.provider.ClassListProvider

class BridgeClassRegistry : ClassListProvider {
    private val handlerClasses = mutableListOf<Class<*>>()

    override val backInterceptOrder: List<Class<*>>?
        get() = handlerClasses
}
