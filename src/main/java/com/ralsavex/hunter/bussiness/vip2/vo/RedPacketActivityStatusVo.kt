/*
 * Immutable activity status for one level: visibility, level id and name, claim frequency and
 * status, a tip, the next claim time and the red packet items.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

/**
 * Every field is nullable with no default, so readers must handle null, including a null list.
 */
@Keep
data class RedPacketActivityStatusVo(
    /**
     * 活动是否展示
     */
    val show: Boolean?,
    /**
     * 权益id
     */
    val levelId: String?,
    /**
     * 权益名称
     */
    val levelName: String?,
    /**
     * 领取频次
     */
    val claimFrequency: Int?,
    /**
     * 领取状态
     */
    val claimStatus: Int?,
    /**
     * 提示语
     */
    val tipMessage: String?,
    /**
     * 下次可领取时间(毫秒数)
     */
    val nextClaimTimeMs: Long?,
    /**
     * 红包列表
     */
    val redPackets: List<RedPacketItemVo>?
)
