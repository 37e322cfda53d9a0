/*
 * Groups the hot-sale entries, featured brands, title, update time and more-link; every field is
 * nullable, so callers must handle absent values.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class HotSaleListInfo(
    /**
     * 热销主列表
     */
    val hotSaleLists: List<HotSaleLists>?,

    /**
     * 跳转更多列表的jumpUrl
     */
    val moreJumpUrl: String?,

    /**
     * 精选品牌列表
     */
    val showBrands: List<ShowBrand>?,

    /**
     * 标题
     */
    val title: String?,

    /**
     * 更新热销时间
     */
    val updateTime: String?
)
