/*
 * Immutable holder for a floating window's display texts, live type and landing page link.
 */
package com.ralsavex.hunter.bussiness.floatball.vo

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming it; every field has a default, so building
 * it with no arguments gives blank strings and liveType 1.
 */
@Keep
data class LiveFloatingWindowVo(
    val floatingWindowText: String = "",
    val copyText: String = "",
    val toast: String = "",
    val confirmText: String = "",
    val liveType: Int = 1,
    val landingPageUrl: String = "",
    val landingPageTitle: String = ""
)
