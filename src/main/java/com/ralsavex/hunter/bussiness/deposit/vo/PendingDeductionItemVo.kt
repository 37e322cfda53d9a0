package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

/**
 * Description: 待扣款列表项
 *
 */
@Keep
data class PendingDeductionItemVo(
    val id: Long?,
    // 扣款原因
    val reason: String?,
    // 信息标题
    val infoTitle: String?,
    // 创建时间
    val createSpecialTime: String?,
    // 金额
    val updateMoney: String?,
    // 处罚类型
    val operType: String?
)
