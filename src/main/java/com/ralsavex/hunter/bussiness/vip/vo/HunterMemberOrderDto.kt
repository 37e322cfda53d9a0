/*
 * Carries a member order's actual pay amount, kept as a String.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class HunterMemberOrderDto(
    val actualPayAmount: String
)
