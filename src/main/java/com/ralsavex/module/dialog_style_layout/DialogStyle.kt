/*
 * Bundles a dialog's display settings as read-only values with defaults: gravity, side margin, dim
 * background colour, cancel behaviour, width and height limits, animation and visibility. Size
 * inputs are clamped when the object is built, so readers need no further checks.
 */
package com.ralsavex.module.dialog_style_layout

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * 建议封装在 class/object 内部，统一管理
 */
class DialogStyle(
        /**
         * 展示效果 - 位置，参考 [DialogGravity]
         */
        val gravity: Int = 4,
        /**
         * 左右留边
         */
        val margin: Int = 36,
        /**
         * 背景色
         */
        @ColorInt val backgroundColor: Int = Color.argb(0x7d, 0, 0, 0),
        /**
         * 点击反馈（点击返回键是否消失）
         */
        val isCancelable: Boolean = true,
        /**
         * 点击反馈（点击外部是否消失）
         */
        val isCanceledOnTouchOutside: Boolean = true,
        /**
         * 宽度最大值
         */
        maxWidth: Int = 0,
        /**
         * 宽度百分比，需配合 [maxWidth] 去使用，确保不会超过最大值
         */
        widthRatio: Float = 0.65f,
        /**
         * 高度百分比
         */
        heightRatio: Float = 0.65f,
        /**
         * 弹出方式，进入出/出动画
         */
        val animationStyle: Int = 0,
        /**
         * 可见性，参考 [DialogVisibility]
         */
        val visibility: Int = 0
) {

    /**
     * An empty companion lets other code attach companion extension members.
     */
    companion object

    /**
     * A negative maximum becomes 0; for example, -5 is stored as 0.
     */
    val maxWidth: Int = maxWidth.coerceAtLeast(0)
    /**
     * The ratio is kept within 0..1; for example, 1.3 becomes 1.0 and -0.2 becomes 0.
     */
    val widthRatio = widthRatio.coerceAtMost(1f).coerceAtLeast(0f)
    val heightRatio = heightRatio.coerceAtMost(1f).coerceAtLeast(0f)

    /**
     * These annotations have source retention and are dropped at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogGravity

    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogAnimation

    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogVisibility
}
