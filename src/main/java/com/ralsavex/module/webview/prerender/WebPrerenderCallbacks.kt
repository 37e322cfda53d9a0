package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object WebPrerenderCallbacks {
    /**
     * Keeps registration order and ignores a callback registered twice.
     */
    private val callbacks: MutableSet<PrerenderCallback> by lazy { LinkedHashSet() }

    fun register(callback: PrerenderCallback) {
        callbacks.add(callback)
    }

    fun unregister(callback: PrerenderCallback) {
        callbacks.remove(callback)
    }

    fun notifyDestroy(){
        callbacks.forEach {
            // Each call is isolated so one throwing callback does not stop the others from being
            // notified.
            try {
                it.onReady()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyPause() {
        callbacks.forEach {
            try {
                it.onRenderStart()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyResume() {
        callbacks.forEach {
            try {
                it.onTimeout()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyStop() {
        callbacks.forEach {
            try {
                it.onFinish()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun notifyStart() {
        callbacks.forEach {
            try {
                it.onError()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }
}
