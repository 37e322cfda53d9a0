/*
 * Draws a FrameLayout and its children clipped to a rounded rectangle, with the radius of each
 * corner set separately. Layout sizes the rectangle to the measured bounds and rebuilds the path.
 * Setting radii rebuilds the path and requests a redraw. Drawing clips only when some radius is
 * positive.
 */
package com.ralsavex.module.dialog_style_layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 支持圆角的 [FrameLayout]
 */
class RoundFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val path = Path()
    private val rect = RectF()
    /**
     * Holds eight values, an x and a y radius per corner, clockwise from top-left, in the order
     * Path.addRoundRect expects.
     */
    private val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    init {
        // A ViewGroup marked as willNotDraw may skip draw(), and then no clipping would happen.
        setWillNotDraw(false)
    }

    private fun updatePath() {
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
    }

    /**
     * 设置所有角圆角
     */
    fun setCornerRadii(tlRadius: Int, trRadius: Int, brRadius: Int, blRadius: Int) {
        radii[0] = tlRadius.toFloat()
        radii[1] = tlRadius.toFloat()
        radii[2] = trRadius.toFloat()
        radii[3] = trRadius.toFloat()
        radii[4] = brRadius.toFloat()
        radii[5] = brRadius.toFloat()
        radii[6] = blRadius.toFloat()
        radii[7] = blRadius.toFloat()
        updatePath()
        postInvalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Radii set before the first layout apply to an empty rectangle until this runs.
        rect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        updatePath()
    }

    override fun draw(canvas: Canvas) {
        val hasRadius = radii.any {
            return@any it > 0f
        }
        if (hasRadius) {
            canvas.clipPath(path)
        }
        super.draw(canvas)
    }

}
