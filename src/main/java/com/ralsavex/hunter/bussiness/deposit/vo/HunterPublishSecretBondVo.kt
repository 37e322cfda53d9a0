package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

/**
 * Description: 猎人发货保证金文案描述VO
 *
 */
@Keep
data class HunterPublishSecretBondVo(
    // 保证金说明
    val bondDescList: List<String>?,
    // 默认提现金额
    val defaultWithdrawalAmount: String?,
    // 最低提现保证金
    val minWithdrawalAmount: String?,
    // 保证金充值列表
    val rechargeList: List<String>?,
    // 提现成功文案
    val tixianSuccess: String?,
    // 弹窗提示文案
    val tixianTip: String?,
)
