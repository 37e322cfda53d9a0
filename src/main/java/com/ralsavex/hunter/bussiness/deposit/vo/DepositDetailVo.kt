/*
 * Carries the details of one deposit operation, with amounts, times and statuses all held as
 * nullable strings; only type has a default, null, so callers may omit it.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
data class DepositDetailVo(
    val payMethod: String?,
    val creTm: String?,
    val remark: String?,
    val operMoney: String?,
    val operType: String?,
    val punishId: String?,
    val status: String?,
    val zzOrderId: String?,
    val reciveMethod: String?,
    val withdrawTime: String?,
    val refundType: String?,
    val statusDesc: String?,
    val type: String? = null
)
