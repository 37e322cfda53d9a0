/*
 * Holds price data in four fields; every one is nullable and has no default.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class Price(
    val discountType: Int?,
    val oldUserPrice: String?,
    val openPrice: Double?,
    val originalPrice: Double?
)
