/*
 * Supplies a rounded-rectangle outline that covers the View's current width and height, with a
 * fixed corner radius in pixels.
 */
package com.ralsavex.module.media.store.base.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 圆角轮廓提供实现类。
 *
 * @param radiusPx 圆角半径，单位是像素（px）。
 */
class RoundOutlineProvider(private val radiusPx: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        // A null view or outline leaves the outline unset.
        if (view == null || outline == null) {
            return
        }
        // 根据View的边界设置圆角矩形轮廓。
        outline.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
    }

}
