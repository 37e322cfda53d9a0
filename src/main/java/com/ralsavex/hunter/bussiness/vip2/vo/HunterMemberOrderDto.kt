/*
 * Holds actualPayAmount as a non-null String, not a numeric type.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class HunterMemberOrderDto(
    val actualPayAmount: String
)
