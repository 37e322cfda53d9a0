package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

/**
 * Description : 会员操作VO
 */

@Keep
data class OperateMemberVo(
        val mchId: String? = null,
        val orderId: String? = null,
)
