package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

/**
 * @desc: 套餐信息vo
 */
@Keep
data class ChargeInfoVo(
    val androidRechargeProductList: List<ChargeInfoVoItem>,
    val iosRechargeProductList: List<ChargeInfoVoItem>
)
