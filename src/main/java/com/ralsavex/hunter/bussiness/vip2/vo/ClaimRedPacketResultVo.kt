/*
 * All four fields are nullable, so readers must handle each being absent.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class ClaimRedPacketResultVo(
    val success: Boolean?,
    val errorCode :String?,
    val errorMsg:String?,
    val nextClaimTimeMs :Long?,
)
