package com.ralsavex.zpm.zpmheat.bean

import androidx.annotation.Keep

/**
 * Click/exposure statistics of one page's sections (data of the heat query).
 */
@Keep
data class HeatInfo(
    val heatList: List<HeatBean>? = null
)
