package com.ralsavex.module.webview.container.buz.bridge

/**
 * Marks a parameter field that the call must give; a missing one is answered with an error.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AbilityRequiredFiled
