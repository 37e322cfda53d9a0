package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import kotlin.jvm.internal.Ref

// Reports an empty result when no option was picked
internal class ImageChooserTimeout constructor(
    private val clicked: Ref.BooleanRef,
    private val filePathCallback: ValueCallback<Array<Uri>>,
) : () -> Unit {
    override fun invoke() {
        // Picking any option sets clicked, so the callback is never answered twice.
        if (!clicked.element) {
            filePathCallback.onReceiveValue(null)
        }
    }
}
