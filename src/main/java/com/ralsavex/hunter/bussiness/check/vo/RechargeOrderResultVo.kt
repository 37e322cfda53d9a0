/*
 * Carries a recharge order's numeric id and mchId, plus needHideHead and isFrom kept as strings.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class RechargeOrderResultVo(
        val orderId: Long,
        val mchId: Int,
        val needHideHead: String,
        val isFrom: String
)
