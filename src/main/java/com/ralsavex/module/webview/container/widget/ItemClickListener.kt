/*
 * Callback that receives the position of the clicked entry in a dialog list.
 */
package com.ralsavex.module.webview.container.widget

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ItemClickListener {
    fun onItemClick(position: Int)
}
