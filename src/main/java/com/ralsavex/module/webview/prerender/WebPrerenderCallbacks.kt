/*
 * Broadcasts prerender state changes to every registered PrerenderCallback. Listeners live in a
 * lazily created LinkedHashSet, so they are notified in registration order. Each notify method
 * loops over the set and catches any Throwable per listener, printing its stack trace. Because of
 * that, one failing callback does not stop the others from being told.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object WebPrerenderCallbacks {
    private val callbacks: MutableSet<PrerenderCallback> by lazy { LinkedHashSet() }

    fun register(callback: PrerenderCallback) {
        // Registering a callback that is already present has no effect, and it keeps its original
        // position.
        callbacks.add(callback)
    }

    fun unregister(callback: PrerenderCallback) {
        callbacks.remove(callback)
    }

    fun notifyConfigChanged(){
        callbacks.forEach {
            try {
                it.onConfigChanged()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyRenderingTemplatesChanged() {
        callbacks.forEach {
            try {
                it.onRenderingTemplatesChanged()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyEnableChanged() {
        callbacks.forEach {
            try {
                it.onEnableChanged()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyBlacklistChanged() {
        callbacks.forEach {
            try {
                it.onBlacklistChanged()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyAvailableTemplatesChanged() {
        callbacks.forEach {
            try {
                it.onAvailableTemplatesChanged()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }
}
