/*
 * Immutable price values: a discount type, an old-user price held as text, and numeric pay and
 * original amounts.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class Price(
    /**
     *  折扣类型
     */
    val discountType: Int?,

    /**
     * 老用户专享价
     */
    val oldUserPrice: String?,
    /**
     * 支付金额
     */
    val openPrice: Double?,

    /**
     * 原价
     */
    val originalPrice: Double?
)
