/*
 * A value type whose data-class equality compares level counts, current level IDs and a content
 * hash.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class VipUiFingerprint(
    val mainLevelCount: Int,
    val subLevelCounts: List<Int>,
    val currentMainLevelId: String?,
    val currentSubLevelId: String?,
    val contentHash: Long
)
