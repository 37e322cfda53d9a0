/*
 * Immutable record of an item's attribute IDs and their display names, all as strings, covering
 * brand, model, color, capacity, version, network and category.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class GetLevelInfoVo(
    val browseType: String,
    val brandId: String,
    val modelId: String,
    val colorId: String,
    val capacityId: String,
    val warrantyPeriod: String,
    val versionId: String,
    val networkId: String,
    val networkName: String,
    val versionName: String,
    val name: String,
    val brandName: String,
    val modelName: String,
    val capacityName: String,
    val colorName: String,
    val subModelName: String,
    val subModel: String,
    val cateId: String,
    val cateName: String,
    val id: String
)
