/*
 * Describes one photo item. itemId, itemValueId and pic are var, so they can be reassigned after
 * creation, and canDel defaults to false.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo

import androidx.annotation.Keep

@Keep
data class PhotoVo(
    var itemId: String?,
    val itemName: String?,
    var itemValueId: String?,
    val itemValueName: String?,
    val photoType: String?,
    val photoCount: String?,
    var pic: String?,
    val samplePic: String?,
    val wordsDescribe: String?,
    val redFrameMark: String?,
    val canDel: Boolean = false
)
