/*
 * Holds one text fragment with its color and jump URL; every field is nullable.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class PrivacyText(
    val color: String? = "",
    val jumpUrl: String? = "",
    val text: String? = ""
)
