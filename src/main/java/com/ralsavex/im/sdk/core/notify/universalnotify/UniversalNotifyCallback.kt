/*
 * Base for typed notify handlers: a subclass fixes T, and getTypeArgument reads that class by
 * reflection.
 */
package com.ralsavex.im.sdk.core.notify.universalnotify

import java.lang.reflect.ParameterizedType

abstract class UniversalNotifyCallback<T> {
    @Suppress("UNCHECKED_CAST")
    fun getTypeArgument(): Class<T> {
        val type: ParameterizedType =
            javaClass.genericSuperclass as ParameterizedType
        // Casts fail unless this class's direct superclass is declared with a concrete class for
        // T, such as a subclass of UniversalNotifyCallback<Foo>.
        return type.actualTypeArguments[0] as Class<T>
    }

    abstract fun onCallback(type: String?, data: T)
}
