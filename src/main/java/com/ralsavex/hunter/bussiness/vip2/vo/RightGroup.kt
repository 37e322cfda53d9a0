/*
 * Groups rights under a title and order, with a layout giving the default column count.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class RightGroup(
    val groupId: String?,
    val groupTitle: String?,
    val groupOrder: Int?,
    val layout: RightGroupLayout?,
    val rights: List<Right>?
)
