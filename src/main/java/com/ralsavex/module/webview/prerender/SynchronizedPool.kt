/*
 * Wraps each SimplePool operation in a lock on one shared object, so resizing, counting, adding,
 * removing, filtering and draining from several threads run one at a time and see each other's
 * changes.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SynchronizedPool<T>(initMaxPoolSize: Int) : SimplePool<T>(initMaxPoolSize) {

    /**
     * Because the lock is public, outside code can synchronize on it too, to group several pool
     * calls into one step.
     */
    val lock: Any = Any()

    override fun setMaxPoolSize(maxPoolSize: Int): Unit {
        synchronized(lock) {
            super.setMaxPoolSize(maxPoolSize)
        }
    }

    override fun size(): Int {
        synchronized(lock) {
            return super.size()
        }
    }

    override fun add(element: T): Boolean {
        synchronized(lock) {
            return super.add(element)
        }
    }

    override fun remove(element: T): Boolean {
        synchronized(lock) {
            return super.remove(element)
        }
    }

    /**
     * The condition runs while the lock is held.
     */
    override fun filter(condition: (T) -> Boolean): List<T> {
        synchronized(lock) {
            return super.filter(condition)
        }
    }

    override fun drainAll(): List<T> {
        synchronized(lock) {
            return super.drainAll()
        }
    }
}
