package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

/**
 * 竞拍违约应付金额。
 */
@Keep
data class AuctionDishonorPayableAmountVo(
    val payableAmt: Long?
)
