package com.ralsavex.hunter.newwebview.vo

import androidx.annotation.Keep

/**
 * Desc:JS拍照参数数据
 */
@Keep
data class TakeDataVo(
    val pathSign: String?,
    val sign: String?
)
