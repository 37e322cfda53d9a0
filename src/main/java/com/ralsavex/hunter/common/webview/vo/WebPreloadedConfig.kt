package com.ralsavex.hunter.common.webview.vo

import androidx.annotation.Keep

@Keep
data class WebPreloadedConfig(
        val mode: String,
        val routes: List<Route>
)
