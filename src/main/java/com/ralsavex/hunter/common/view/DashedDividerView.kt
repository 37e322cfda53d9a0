/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical, spanning
 * the space inside the padding. The init block reads the orientation, dash length, gap, color and
 * stroke width once from the styled attributes, and then builds the dash effect from them. onDraw
 * draws with that paint. setDividerColor can change the color later and requests a redraw.
 */
package com.ralsavex.hunter.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.ralsavex.hunter.R

class DashedDividerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Converts the dp defaults to pixels. At a density of 2, the default dash and gap are each 4px
     * and the default stroke is 2px.
     */
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * Only LinearLayout.HORIZONTAL draws a horizontal line. Any other stored value takes the
     * vertical branch in onDraw.
     */
    private var orientation = LinearLayout.VERTICAL
    private var dashLength = 2f * density
    private var dashGap = 2f * density

    companion object {
        private val defaultColor = 0xFFCCCCCC.toInt()
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DashedDividerView)
        try {
            // The indices 0–4 must follow the attribute order in R.styleable.DashedDividerView, or
            // each value is read from the wrong attribute.
            orientation = ta.getInt(3, LinearLayout.VERTICAL)
            dashLength = ta.getDimension(2, dashLength)
            dashGap = ta.getDimension(1, dashGap)
            paint.color = ta.getColor(0, defaultColor)
            // Clamps the stroke to at least 1px, so an attribute of 0.5px still draws 1px wide.
            paint.strokeWidth = maxOf(
                1f,
                ta.getDimension(4, 1f * density)
            )
        } finally {
            ta.recycle()
        }
        // This must run after the attributes are read so the dash uses their values. Nothing later
        // in the class rebuilds it.
        updatePathEffect()
    }

    private fun updatePathEffect() {
        // If either length is zero or negative, the path effect is cleared and the line draws
        // solid. For example, a gap of 0 gives a solid line.
        paint.pathEffect = if (dashLength > 0f && dashGap > 0f) {
            DashPathEffect(floatArrayOf(dashLength, dashGap), 0f)
        } else null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (orientation == LinearLayout.HORIZONTAL) {
            val startX = paddingStart.toFloat()
            val endX = width.toFloat() - paddingEnd
            // Draws nothing when the padding leaves no span. For example, width 10 with start and
            // end padding of 6 gives endX 4, which is not past startX 6.
            if (endX <= startX) return
            val centerY = height / 2f
            canvas.drawLine(startX, centerY, endX, centerY, paint)
        } else {
            val startY = paddingTop.toFloat()
            val endY = height.toFloat() - paddingBottom
            if (endY <= startY) return
            val centerX = width / 2f
            canvas.drawLine(centerX, startY, centerX, endY, paint)
        }
    }

    fun setDividerColor(@ColorInt color: Int) {
        // Skips invalidate when the color is unchanged, so repeated calls cause no redraw.
        if (paint.color == color) return
        paint.color = color
        invalidate()
    }
}
