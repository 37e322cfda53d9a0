/*
 * Pairs a numeric refund amount with a text field; either may be null.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class Refund(
    val refundMoney: Double?,
    val refundText: String?
)
