/*
 * Describes one right with its order, span, jump link and a nested list of description details.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class Right(
    val rightId: String?,
    val rightDesc: String?,
    val rightName: String?,
    val rightOrder: Int?,
    val rightUrl: String?,
    val span: Int?,
    val jumpUrl: String?,
    val useTimes: Any?,
    val jumpText: String?,
    val rightDescDetails: List<RightDescDetail>?
)
