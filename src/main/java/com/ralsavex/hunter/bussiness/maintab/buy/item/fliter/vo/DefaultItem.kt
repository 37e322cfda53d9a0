/*
 * Selectable filter option: id, label, query value and a mutable selection flag.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo

import androidx.annotation.Keep

@Keep
data class DefaultItem(
    val id: Int? = null,
    val name: String? = "",
    val queryVal: String? = "",
    var isSelected: Boolean? = false,
)
