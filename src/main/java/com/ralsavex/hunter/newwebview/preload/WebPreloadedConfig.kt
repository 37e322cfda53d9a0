/*
 * Top-level preload config payload, a mode string with its routes.
 */
package com.ralsavex.hunter.newwebview.preload

import androidx.annotation.Keep

@Keep
data class WebPreloadedConfig(
    val mode: String,
    val routes: List<Route>
)
