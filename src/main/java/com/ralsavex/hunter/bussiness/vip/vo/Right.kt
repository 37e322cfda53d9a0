/*
 * Holds four nullable strings: a right's name, its description and two URLs.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class Right(
    val rightDesc: String?,
    val rightName: String?,
    val rightUrl: String?,
    val jumpUrl: String?
)
