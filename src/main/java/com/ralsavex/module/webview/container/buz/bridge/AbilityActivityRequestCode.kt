/*
 * Runtime field annotation that carries a requestCode; its default of Int.MIN_VALUE means no code
 * was set.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description: 注解类，标识 JSAbility requestCode
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AbilityActivityRequestCode(val wantCode: Int = INVALID_CODE) {
    companion object {
        // 无效的 requestCode
        const val INVALID_CODE = Int.MIN_VALUE
    }
}
