/*
 * Sizes two ImageViews side by side so both share one height and together fill the given width
 * minus padding. Each image's width-to-height ratio comes from ImageInfo. The shared height is the
 * available width divided by the sum of the ratios. Any non-positive intermediate value leaves
 * both views unchanged.
 */
package com.ralsavex.hunter.common.util

import android.widget.ImageView
import androidx.annotation.Keep

object EqualHeightImageHelper {
    
    @Keep
    data class ImageInfo(
        val width: Int,
        val height: Int
    ) {
        fun getRatio(): Float = width.toFloat() / height
    }
    

    fun sizeImagePair(
        ivLeft: ImageView,
        ivRight: ImageView,
        leftInfo: ImageInfo,
        rightInfo: ImageInfo,
        totalWidth: Int,
        paddingDp: Float
    ) {
        if (totalWidth <= 0) return

        val paddingPx = (paddingDp * ivLeft.context.resources.displayMetrics.density).toInt()
        val ratioSum = leftInfo.getRatio() + rightInfo.getRatio()
        if (ratioSum <= 0) return

        val availableWidth = totalWidth - paddingPx
        if (availableWidth <= 0) return
        // Example: totalWidth 1000, paddingDp 8 at density 2 gives 16px, so 984 is available;
        // ratios 1.5 and 0.5 sum to 2.0, giving height 492 and left width 738.
        val unifiedHeight = (availableWidth / ratioSum).toInt()
        if (unifiedHeight <= 0) return
        val newLeftWidth = (unifiedHeight * leftInfo.getRatio()).toInt()
        // The right view takes the remainder, so truncating the left width never leaves the pair
        // short of availableWidth; in the example the right width is 246.
        val newRightWidth = availableWidth - newLeftWidth
        if (newLeftWidth <= 0 || newRightWidth <= 0) return
        val leftParams = ivLeft.layoutParams
        leftParams.width = newLeftWidth
        leftParams.height = unifiedHeight
        ivLeft.layoutParams = leftParams

        val rightParams = ivRight.layoutParams
        rightParams.width = newRightWidth
        rightParams.height = unifiedHeight
        ivRight.layoutParams = rightParams
    }
}
