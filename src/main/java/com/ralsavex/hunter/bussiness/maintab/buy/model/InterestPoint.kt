/*
 * Immutable pair of description texts plus an image link.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class InterestPoint(
    val desc: String?,
    val desc2: String?,
    val imgUrl: String?,
)
