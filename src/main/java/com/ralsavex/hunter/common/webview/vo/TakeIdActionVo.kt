/*
 * Immutable value holding a target, a fielName, compression flag and rate, and optional TakeDataVo
 * data.
 */
package com.ralsavex.hunter.common.webview.vo

import androidx.annotation.Keep
import com.ralsavex.hunter.newwebview.vo.TakeDataVo

@Keep
data class TakeIdActionVo(
        val target: String,
        val fielName: String,
        val compress: Boolean,
        val compressRate: Float,
        val data: TakeDataVo?)
