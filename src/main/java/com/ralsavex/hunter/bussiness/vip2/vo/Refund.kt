/*
 * Carries a refund's money as a nullable Double together with its display text.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class Refund(
    val refundMoney: Double?,
    val refundText: String?
)
