/*
 * Draws an anti-aliased white circle outline fitted to the drawable's bounds. onBoundsChange
 * caches the radius and center using the current stroke width, and draw reads only those cached
 * values. A stroke width changed through updateStrokeWidth therefore affects the radius only after
 * the bounds are set again.
 */
package com.ralsavex.module.media.store.picker.common.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Draws a white stroked circle centered in its bounds.
 */
class CircleStrokeDrawable : Drawable() {

    private val paint = Paint()

    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
    }

    /**
     * Returns true if the stroke width actually changed.
     */
    fun updateStrokeWidth(strokeWidth: Float): Boolean {
        // The float comparison is exact, so only an identical width returns false and leaves the
        // paint untouched.
        return if (paint.strokeWidth == strokeWidth) {
            false
        } else {
            paint.strokeWidth = strokeWidth
            true
        }
    }

    override fun draw(canvas: Canvas) {
        // The radius is still its initial 0 until bounds are first applied, so nothing is drawn
        // before then.
        if (radius == 0f) {
            return
        }

        canvas.drawCircle(centerX, centerY, radius, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // Example: for 100x60 bounds with stroke width 4, the radius is 60/2 - 4/2 = 28, so the
        // stroke's outer edge reaches 30 and touches the shorter sides.
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()

        // Keep the whole stroke inside the bounds
        radius = min(boundsWidth, boundsHeight) / 2f - paint.strokeWidth / 2

        centerX = bounds.exactCenterX()
        centerY = bounds.exactCenterY()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFiter: ColorFilter?) {
        paint.setColorFilter(colorFiter)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Reported as translucent because the inside is left unpainted and the alpha can change.
        return PixelFormat.TRANSLUCENT
    }
}
