/*
 * Ties the filament renderer's teardown to the fragment lifecycle, reading the dispatcher from the
 * shared Ref when the event arrives rather than at construction.
 */
package com.ralsavex.module.ar

import com.ralsavex.module.download.ArFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsavex.module.ar.filament.FilamentRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Releases the filament renderer on its own dispatcher once the fragment is destroyed. */
internal class ModelRenderLifecycleObserver(private val filamentDispatcher: Ref.ObjectRef<CoroutineDispatcher>,
                                   private val fragment: ArFragment,
                                   private val filament: FilamentRenderer) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The new scope is not bound to the fragment, so the destroy call is not cancelled
            // along with it; launch returns immediately, so destroy may run later.
            CoroutineScope(filamentDispatcher.element).launch {
                filament.destroy()
            }
            // Runs right after the launch, without waiting for destroy to finish.
            fragment.lifecycle.removeObserver(this)
        }
    }
}
