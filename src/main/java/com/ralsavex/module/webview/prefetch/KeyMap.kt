/*
 * Pairs an optional web-side key name with an optional ajax-side key name.
 */
package com.ralsavex.module.webview.prefetch

import androidx.annotation.Keep

@Keep
class KeyMap constructor(
    val webKeyName: String? = null,
    val ajaxKeyName: String? = null) {
}
