/*
 * Delivers BusEvents to listener functions on the main thread.
 */
package com.ralsavex.module.privacy.permission.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 权限事件分发器
 */
internal object PermissionEventBus {
    private val listeners: MutableSet<(BusEvent<*>) -> Unit> by lazy { LinkedHashSet() }

    fun dispatch(event: BusEvent<*>) {
        // Copies the listeners first so changes to the set during delivery can't affect this loop.
        val clonedListener = listeners.toTypedArray()
        GlobalScope.launch(Dispatchers.Main) {
            for (listener in clonedListener) {
                // A listener that throws doesn't stop the rest.
                kotlin.runCatching {
                    listener.invoke(event)
                }
            }
        }
    }
}
