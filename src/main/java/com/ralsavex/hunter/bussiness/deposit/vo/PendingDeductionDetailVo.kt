package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

/**
 * Description: 待扣款详情
 *
 */
@Keep
data class PendingDeductionDetailVo(
    //扣除金额
    val operMoney: String?,
    //扣款类型
    val type: String?,
    //扣款原因
    val remark: String?,
    //状态
    val status: String?,
    //订单ID
    val zzOrderId: Long?,
    //处罚ID
    val punishId: String?
)
