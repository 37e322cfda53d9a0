/*
 * Base callback for network results; its type property recovers T from the subclass's generic
 * superclass.
 */
package com.ralsavex.module.webview.container.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 网络请求返回回调
 */
abstract class ResultCallback<T> {
    abstract fun onSuccess(result: T)

    abstract fun onError(exception: Exception?)

    val type: Type?
        get() {
            // Works only on a direct subclass that fixes T, such as object : ResultCallback<X>();
            // otherwise this cast throws.
            val superClass = this::class.java.genericSuperclass as ParameterizedType?
            if (superClass != null) {
                val typeArgs = superClass.actualTypeArguments
                return typeArgs?.get(0)
            }
            return null
        }
}
