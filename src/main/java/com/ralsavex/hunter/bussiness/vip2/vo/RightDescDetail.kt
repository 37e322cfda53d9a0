/*
 * Carries one description entry: a numeric type, content text, and optional width and height.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class RightDescDetail(
    val type: Int?,
    val content: String?,
    val width: Int?,
    val height: Int?
)
