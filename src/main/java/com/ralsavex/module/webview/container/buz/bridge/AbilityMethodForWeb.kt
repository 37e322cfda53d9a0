package com.ralsavex.module.webview.container.buz.bridge

import kotlin.reflect.KClass

/**
 * Marks an ability method callable from web pages (old bridge protocol).
 * [param] is the class the call's JSON is read into; [name] the JS name (the method name when empty).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AbilityMethodForWeb(val param: KClass<out InvokeParam> = InvokeParam::class, val name: String = "")
