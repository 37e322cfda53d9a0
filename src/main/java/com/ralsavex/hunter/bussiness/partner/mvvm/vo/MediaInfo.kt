package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

/**
 * @Description: 素材模块列表数据
 */

@Keep
data class MediaInfo(
    val type: String?,
    val posterImg: String?,
    val title: String?,
    val src: List<String>?,
)
