/*
 * Floating bottom banner data for the buyer guide; needShow is a required string flag, other
 * fields nullable.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class BuyerNewGuideFrontPageBottomDto(
    val buttonText: String?,// 按钮文字
    val buttonUrl: String?,// 按钮跳转地址
    val imgUrl: String?,// 底部漂浮banner图url
    val needShow: String,// 1展示该悬浮面，0不展示
    val subtitle: String?,// 底部标题
    val title: String?// 底部主标题
)
