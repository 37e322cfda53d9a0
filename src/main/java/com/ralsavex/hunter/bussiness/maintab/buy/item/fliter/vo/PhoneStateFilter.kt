/*
 * One device-condition filter section, holding its options, grade lists and mutable UI state such
 * as expansion and selection.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo

import androidx.annotation.Keep

/**
 * Price bounds default to the string "-1" rather than null.
 */
@Keep
data class PhoneStateFilter(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val queryKey: String = "",
    val filterType: String = "",
    val multiple: Boolean = true,
    val data: List<DefaultItem>? = null,
    var selectedAll: Boolean? = false,
    var gradeData: GradeData? = null,
    var isExpanded: Boolean? = false,
    var isHaveSelect: Boolean? = false,
    var minPrice: String? = "-1",
    var maxPrice: String? = "-1",
)
