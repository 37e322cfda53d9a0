/*
 * A LifecycleOwner driven by hand: each method pushes one event into a LifecycleRegistry. Whoever
 * holds it therefore decides when the camera use cases and state observers bound to it become
 * active, pause or are torn down.
 */
package com.ralsavex.module.media.store.picker.common.camera

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CameraLifecycle : LifecycleOwner {
    /**
     * Starts in INITIALIZED; each call moves it to the target state of its event.
     */
    private val registry: LifecycleRegistry = LifecycleRegistry(this)

    fun create() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    fun start() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun resume() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    fun pause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    fun stop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun destroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override val lifecycle: Lifecycle
        get() = registry
}
