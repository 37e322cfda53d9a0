/*
 * Declares a runtime-retained class annotation whose bridge argument names an AbsJsBridge
 * subclass, defaulting to KrakenJsBridge, so the value can be read through reflection.
 */
package com.ralsavex.module.kraken.container

import com.ralsavex.lib.autofound.AutoFoundMark
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@AutoFoundMark
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class AbilityGroupForKraken(val bridge: KClass<out AbsJsBridge> = KrakenJsBridge::class)
