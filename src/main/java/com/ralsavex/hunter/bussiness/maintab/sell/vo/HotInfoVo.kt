/*
 * Holds capacity, grade and increase as non-null Strings; isTitle defaults to false.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class HotInfoVo(
    val capacity: String, val grade: String, val increase: String, val isTitle: Boolean = false
)
