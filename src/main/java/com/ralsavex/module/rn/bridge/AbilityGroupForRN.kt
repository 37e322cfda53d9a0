package com.ralsavex.module.rn.bridge

import com.ralsavex.lib.autofound.AutoFoundMark
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import kotlin.reflect.KClass

/**
 * Registers a JS ability class for React Native pages; [bridge] is the bridge it binds to.
 */
@AutoFoundMark
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AbilityGroupForRN(val bridge: KClass<out AbsJsBridge> = RNBridge::class)
