/*
 * Holds one red packet's name, amount, threshold and validity, each of which may be null.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class RedPacketItemVo(
    val name: String?,
    val amount: Long?,
    val threshold: String?,
    val validity: String?
)
