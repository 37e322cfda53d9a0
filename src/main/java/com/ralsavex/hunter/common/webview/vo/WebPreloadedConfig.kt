/*
 * Value pairing a mode string with its list of Route entries.
 */
package com.ralsavex.hunter.common.webview.vo

import androidx.annotation.Keep
import com.ralsavex.hunter.newwebview.preload.Route

@Keep
data class WebPreloadedConfig(
        val mode: String,
        val routes: List<Route>
)
