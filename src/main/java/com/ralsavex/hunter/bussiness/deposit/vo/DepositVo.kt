/*
 * Deposit summary whose balance, total and item list may each be null.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
data class DepositVo(
    val depositBalance: String?,
    val total: String?,
    val accDepositList: List<DepositItemVo>?,
)
