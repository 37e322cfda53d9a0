/*
 * Immutable pair of a nullable description and image URL, with value equality.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
data class InterestPoint(
    val desc: String?,
    val imgUrl: String?,
)
