/*
 * Holds one action's target, file name, compression flag and rate, and an optional TakeDataVo.
 */
package com.ralsavex.hunter.newwebview.vo

import androidx.annotation.Keep

@Keep
data class TakeIdActionVo(
    val target: String,
    val fielName: String,
    val compress: Boolean,
    val compressRate: Float,
    val data: TakeDataVo?
)
