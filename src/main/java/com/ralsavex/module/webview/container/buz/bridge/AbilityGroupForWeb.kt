package com.ralsavex.module.webview.container.buz.bridge

import com.ralsavex.lib.autofound.AutoFoundMark
import kotlin.reflect.KClass

/**
 * 注册 JSAbility，注解类，标识类
 * [bridge] 需要绑定的 JSBridge<br>
 */
@AutoFoundMark
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AbilityGroupForWeb(val bridge: KClass<out WebViewJsBridge> = CommandJsBridge::class)
