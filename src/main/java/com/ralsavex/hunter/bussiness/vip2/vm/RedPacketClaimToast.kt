package com.ralsavex.hunter.bussiness.vip2.vm

import androidx.annotation.Keep

/**
 * 红包领取 Toast
 */
@Keep
data class RedPacketClaimToast(
    val message: String,
    val success: Boolean
)
