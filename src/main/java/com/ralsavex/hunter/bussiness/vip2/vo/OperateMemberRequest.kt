package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

/***
 * 操作会员
 */
@Keep
data class OperateMemberRequest(
    val hunterMemberOperateType: Int,

    val mainLevelId: String,

    /**
     * 会员订单实体
     */
    val hunterMemberOrderDto: HunterMemberOrderDto,

    /**
     * 退款信息
     */
    val refundDto: RefundDto? = null,

    val sourcePage: String? = null,

    /**
     * 邀请码
     */
    val inviteCode: String? = null
)
