/*
 * Holds a rectangle in display pixels with its stroke width, and rescales it into another pixel
 * space, such as the upright image that burn draws on.
 */
package com.ralsavex.module.media.store.picker.bbox

import android.util.Size

/**
 * 框的位置与尺寸，单位为显示坐标系下的绝对像素，可直接用于画框。
 */
data class BBox(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float,
    val strokeWidthPx: Float,
) {
    val right: Float get() = left + width
    val bottom: Float get() = top + height

    /**
     * 将显示像素坐标缩放到原图像素坐标。
     *
     * @param displaySize 当前屏幕显示的图片尺寸（px）
     * @param originalSize 原图的真实尺寸（px）
     */
    fun scaleTo(displaySize: Size, originalSize: Size): BBox {
        // Example: display 1080x1440 and image 3024x4032 give a scale of 2.8 on both axes, so left
        // 100 becomes 280 and a 4px stroke becomes 11.2px. With unequal scales, the stroke takes
        // the smaller one.
        val scaleX = originalSize.width.toFloat() / displaySize.width
        val scaleY = originalSize.height.toFloat() / displaySize.height
        return copy(
            left = left * scaleX,
            top = top * scaleY,
            width = width * scaleX,
            height = height * scaleY,
            strokeWidthPx = strokeWidthPx * minOf(scaleX, scaleY),
        )
    }
}
