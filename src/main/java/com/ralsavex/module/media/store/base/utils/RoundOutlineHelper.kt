/*
 * Rounds a View's corners by turning on outline clipping and giving it a RoundOutlineProvider
 * built with the given radius.
 */
package com.ralsavex.module.media.store.base.utils

import android.view.View
import androidx.annotation.RestrictTo

/**
 * 圆角轮廓处理工具类。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object RoundOutlineHelper {

    /**
     * 给View应用圆角效果。
     *
     * 该方法会设置View的轮廓裁剪，使其显示为圆角矩形。
     *
     * @param view 需要应用圆角的View。
     * @param radiusPx 圆角半径，单位是像素（px）。
     */
    fun applyRoundCorners(view: View, radiusPx: Float) {
        // Without clipping, the outline only shapes shadows and the content is not cut.
        view.clipToOutline = true
        view.outlineProvider = RoundOutlineProvider(radiusPx)
    }

}
