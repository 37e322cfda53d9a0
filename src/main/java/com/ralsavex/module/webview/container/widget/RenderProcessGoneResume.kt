/*
 * Suspends until the lifecycle owner held in the Ref is at least resumed, then shows the error
 * widget's auto-reload, passing that owner and 5.
 */
package com.ralsavex.module.webview.container.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import kotlin.jvm.internal.Ref

suspend fun showRenderProcessGoneWhenResumed(errorWidget: WebViewErrorWidget, lifecycleOwner: Ref.ObjectRef<LifecycleOwner>) {
    lifecycleOwner.element.whenResumed {
        errorWidget.showAutoReload(lifecycleOwner.element, 5)
    }
}
