/*
 * Single-field request value holding a nullable level id.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class RedPacketActivityStatusReq(
    /**
     * 会员权益id
     */
    val levelId: String?
)
