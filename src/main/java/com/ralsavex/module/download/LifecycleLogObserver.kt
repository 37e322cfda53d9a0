/*
 * Prints every lifecycle event and its source owner to standard output, so it acts only as a
 * debugging observer.
 */
package com.ralsavex.module.download

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleLogObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        println("source = [${source}], event = [${event}]")
    }
}
