/*
 * Callback with no arguments; DialogBuilder keeps one for each of its positive, negative and
 * neutral buttons.
 */
package com.ralsavex.module.webview.container.widget

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ClickListener {
    fun onClick()
}
