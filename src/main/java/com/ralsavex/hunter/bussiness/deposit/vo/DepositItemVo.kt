/*
 * Holds one deposit list entry, money fields included, as nullable strings; no field has a
 * default, so each must be passed, even as null.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
data class DepositItemVo(
    val accountType: String?,
    val busType: String?,
    val busorderId: String?,
    val creTm: String?,
    val depositBalance: String?,
    val infoTitle: String?,
    val operType: String?,
    val punishId: String?,
    val reason: String?,
    val updateMoney: String?,
    val zzUid: String?
)
