/*
 * Holds one resource location from the server; every field defaults to an empty string.
 */
package com.ralsavex.hunter.bussiness.floatball.vo

import androidx.annotation.Keep

@Keep
data class GetResourceLocationVo(
    val id: String = "",
    val imgUrl: String = "",
    val jumpUrl: String = "",
    val jumpType: String = "",
    val confirmText: String = "",
)
