/*
 * Property record with its ID, name, three flags and a values list that callers can change in
 * place.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class PropertiesItemVo(
    val id: Int,
    val isMulti: Boolean,
    val name: String,
    val required: Boolean,
    val isSku: Boolean,
    val values: MutableList<ValueDataVo>
)
