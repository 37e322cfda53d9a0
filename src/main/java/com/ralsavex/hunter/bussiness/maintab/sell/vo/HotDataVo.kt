/*
 * Groups HotInfoVo rows under one machine; isTitle defaults to false.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class HotDataVo(
    val machine: String, val list: List<HotInfoVo>, val isTitle: Boolean = false
)
