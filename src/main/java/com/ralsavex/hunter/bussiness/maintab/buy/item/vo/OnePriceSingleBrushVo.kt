/*
 * Holds the non-null refresh type and cart state returned when one item is refreshed.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo

import androidx.annotation.Keep

@Keep
data class OnePriceSingleBrushVo(
    /**
     * 刷新类型
     */
    val browseType: String,
    /**
     * 刷新结果的cartState字段
     */
    val cartState: String,
)
