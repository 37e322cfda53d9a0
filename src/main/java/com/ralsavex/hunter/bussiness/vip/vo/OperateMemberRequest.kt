package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

/**
 * Description : 会员操作请求VO
 */

@Keep
data class OperateMemberRequest(
        val hunterMemberOperateType: Int,
        val mainLevelId: String,
        val hunterMemberOrderDto: HunterMemberOrderDto,
        val refundDto: RefundDto? = null,
)
