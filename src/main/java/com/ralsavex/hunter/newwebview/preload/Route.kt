/*
 * A route group in the preload config, holding RouteItem entries.
 */
package com.ralsavex.hunter.newwebview.preload

import androidx.annotation.Keep

@Keep
data class Route(
    val isDisable: Boolean,
    val route: List<RouteItem>,
    val router: String?
)
