package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

/**
 * @Description: 回收模块列表数据
 */

@Keep
data class RecycleModule(
    val title: String?, // 标题
    val url: String?, // 链接
    val backgroundImgUrl: String?, // 背景图 url
    val subTitle: String? // 副标题
)
