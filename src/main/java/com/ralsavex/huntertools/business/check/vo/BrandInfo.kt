/*
 * Immutable value holder; only rightBtn is non-null, the other texts may be null.
 */
package com.ralsavex.huntertools.business.check.vo

import androidx.annotation.Keep

@Keep
data class BrandInfo(

    val noLongerRemind: Boolean,

    val title: String?,

    val content: String?,

    val leftBtn: String?,

    val rightBtn: String
)
