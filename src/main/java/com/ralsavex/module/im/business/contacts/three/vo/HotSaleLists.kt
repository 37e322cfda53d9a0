/*
 * Describes one hot-sale entry: its brand, model, jump link, order and optId. Every field is a
 * nullable string.
 */
package com.ralsavex.module.im.business.contacts.three.vo

import androidx.annotation.Keep

@Keep
data class HotSaleLists(
    val brandId: String?,
    val brandName: String?,
    val jumpUrl: String?,
    val modelId: String?,
    val modelName: String?,
    val order: String?,
    val optId: String?
)
