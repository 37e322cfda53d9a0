/*
 * Holds a title, content, two button labels and a remind flag; only rightBtn is non-nullable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class BrandInfo(
    val noLongerRemind: Boolean,
    val title: String?,
    val content: String?,
    val leftBtn: String?,
    val rightBtn: String
)
