/*
 * Describes one hot-sale entry, with brand and model ids kept as nullable strings, unlike the
 * integer ids in ModelInfo.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class HotSaleLists(

    /**
     * 品牌id
     */
    val brandId: String?,

    /**
     * 品牌名称
     */
    val brandName: String?,

    /**
     * 列表项点击的跳转链接
     */
    val jumpUrl: String?,

    /**
     * 机型id
     */
    val modelId: String?,

    /**
     * 机型名称
     */
    val modelName: String?,

    /**
     * 序号
     */
    val order: String?,

    val optId: String?
)
