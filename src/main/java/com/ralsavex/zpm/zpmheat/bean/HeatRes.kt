package com.ralsavex.zpm.zpmheat.bean

import androidx.annotation.Keep

/**
 * Answer of the heat query.
 */
@Keep
data class HeatRes(
    val code: Int = 0,
    val msg: String? = null,
    val data: HeatInfo? = null
)
