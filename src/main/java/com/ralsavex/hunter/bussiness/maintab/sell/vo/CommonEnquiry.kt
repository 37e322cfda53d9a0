/*
 * Pairs a nullable option id with a nullable title; @Keep preserves both.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class CommonEnquiry(
    val optId: String?,
    val title: String?
)
