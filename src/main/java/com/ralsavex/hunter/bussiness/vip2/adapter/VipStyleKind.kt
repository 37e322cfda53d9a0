/*
 * Says whether a level style is drawn as an image or as a gradient.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

/**
 * 我的会员2.0 会员样式类型
 * 支持图片样式和渐变样式两种展示方式
 */
sealed class VipStyleKind {
    object ImageStyle : VipStyleKind()

    object GradientStyle : VipStyleKind()
}
