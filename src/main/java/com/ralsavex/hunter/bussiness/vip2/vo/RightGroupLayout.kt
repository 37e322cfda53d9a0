/*
 * Holds the default column count used to lay out one rights group.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class RightGroupLayout(
    val defaultColumns: Int?
)
