/*
 * Pairs an optional mchId with an optional orderId; both default to null.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class OperateMemberVo(

    val mchId: String? = null,

    val orderId: String? = null
)
