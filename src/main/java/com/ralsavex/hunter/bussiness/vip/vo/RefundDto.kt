/*
 * Carries a refund amount as a non-null String, unlike Refund's nullable Double.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class RefundDto(
    val refundAmount: String
)
