/*
 * Holds a buyout module's title, subtitle and LableInfo conditions, all nullable.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class BuyoutModuleInfo(
    val title: String?,
    val subTitle: String?,
    val conditions: LableInfo?
)
