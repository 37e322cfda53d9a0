/*
 * Pairs a nullable levelId with a nullable requestId; either may be absent.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class ClaimRedPacketReq(
    val levelId :String?,
    val requestId:String?,
)
