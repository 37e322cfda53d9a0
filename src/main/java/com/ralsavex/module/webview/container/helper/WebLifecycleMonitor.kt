/*
 * Fans WebContainerLayout lifecycle events out to a process-wide set of listeners registered
 * through the companion.
 */
package com.ralsavex.module.webview.container.helper

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Web生命周期监视器。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class WebLifecycleMonitor {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface LifecycleCallback {
        fun onLifecycleEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event)
    }

    companion object {
        /**
         * A set, so adding the same callback twice registers it once.
         */
        private val callbacks by lazy { mutableSetOf<LifecycleCallback>() }

        fun addCallback(callback: LifecycleCallback) {
            callbacks.add(callback)
        }

        fun dispatchEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event) {
            // Iterates a copy so callbacks may add or remove listeners during dispatch; a throwing
            // callback is only logged and the rest still run.
            callbacks.toList().forEach {
                runCatching {
                    it.onLifecycleEvent(webContainerLayout, event)
                }.getOrElse {
                    it.printStackTrace()
                }
            }
        }

        fun removeCallback(callback: LifecycleCallback) {
            callbacks.remove(callback)
        }
    }
}
