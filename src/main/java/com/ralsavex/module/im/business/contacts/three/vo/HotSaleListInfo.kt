/*
 * Holds a titled hot-sale list with its brands, a "more" link and an update time; every field is
 * nullable.
 */
package com.ralsavex.module.im.business.contacts.three.vo

import androidx.annotation.Keep

@Keep
data class HotSaleListInfo(
    val hotSaleLists: List<HotSaleLists?>?,
    val moreJumpUrl: String?,
    val showBrands: List<ShowBrand?>?,
    val title: String?,
    val updateTime: String?
)
