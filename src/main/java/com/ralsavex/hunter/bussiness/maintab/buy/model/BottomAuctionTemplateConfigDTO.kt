package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class BottomAuctionTemplateConfigDTO(
    val aLink: String?,// 卖家拍卖物链接
    val arg0: String?,// 基础信息
    val arg1: String?,// 标题1
    val arg2: String?,// 标题2
    val arg3: String?,// 保留字段1
    val arg4: String?,// 保留字段2
    val backgroundUrl: String?,// 背景图
    val buttonContent: String?,// 按钮文案
    val buttonUrl: String?,// 按钮链接
    val defaultFloat: Boolean = false,// 是否漂浮于底部
    val opId: String?
)
