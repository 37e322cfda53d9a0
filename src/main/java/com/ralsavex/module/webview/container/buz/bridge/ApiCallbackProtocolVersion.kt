/*
 * Source-retained marker for callback protocol versions; its companion helpers classify an
 * IJSMethodParam by its internal callbackProtocolVersion.
 */
package com.ralsavex.module.webview.container.buz.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description: 注解类，用于标识协议版本
 *
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class ApiCallbackProtocolVersion {
    companion object {
        const val VERSION_1 = 1
        const val VERSION_2 = 2

        /**
         * Returns true when param is null or its version equals VERSION_1, so a param built as
         * JSMethodParamV2 with VERSION_2 gives false.
         */
        fun isVersionOne(param: IJSMethodParam?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 30902, arrayOf<Class<*>>(IJSMethodParam::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // 未传参数时按 VERSION_1 处理
            return param?.let { it.callbackProtocolVersion == VERSION_1 } ?: true
        }

        /**
         * Plain negation of isVersionOne, so a null param yields false here.
         */
        fun isNotVersionOne(param: IJSMethodParam?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 30903, arrayOf<Class<*>>(IJSMethodParam::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return !isVersionOne(param)
        }

        /**
         * Stays null unless a Robust patch is installed; each PatchProxy call in this companion
         * consults it.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
