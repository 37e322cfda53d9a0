package com.ralsavex.module.webview.container.buz.bridge

import kotlin.reflect.KClass

/**
 * Marks an ability method callable from JS (web, RN and Kraken containers); the class must extend JsAbility.
 * [param] is the class the call's JSON is read into; [name] the JS name (the method name when empty).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AbilityMethodForJs(val param: KClass<out InvokeParam> = InvokeParam::class, val name: String = "")
