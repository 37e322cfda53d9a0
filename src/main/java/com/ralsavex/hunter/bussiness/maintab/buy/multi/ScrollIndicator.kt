/*
 * Draws a horizontal pill-shaped track with a shorter pill-shaped thumb that slides along it,
 * where mPercent (0 to 1) positions the thumb. Setting mPercent redraws the view. The view's width
 * comes from totalWidth and its height from the parent. Both widths default from attributes or
 * from UtilsRegistry.valueConverter.toPixels of 12 and 8. setWidths replaces both widths and
 * triggers a new layout.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.multi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ralsavex.hunter.R
import app.util2.UtilsRegistry

class ScrollIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val background: Int
    private val progress: Int
    private val paint: Paint
    /**
     * The setter calls invalidate() so that draw() runs again with the new thumb position.
     */
    var mPercent: Float = 0F
        set(value) {
            field = value
            invalidate()
        }

    private var totalWidth: Float
    private var indicatorWidth: Float
    /**
     * This is the distance the thumb's left edge can move. It must be recomputed whenever either
     * width changes, as both init and setWidths do. For example, 12 minus 8 gives 4.
     */
    private var travelDistance: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScrollIndicator)
        background = a.getColor(
            0,
            context.resources.getColor(R.color.scroll_indicator_background)
        )
        progress = a.getColor(
            1,
            context.resources.getColor(R.color.scroll_indicator_progress)
        )
        totalWidth = a.getDimension(3, UtilsRegistry.valueConverter.toPixels(12f).toFloat())
        indicatorWidth = a.getDimension(2, UtilsRegistry.valueConverter.toPixels(8f).toFloat())
        a.recycle()

        paint = Paint()
        paint.color = background
        paint.isAntiAlias = true
        travelDistance = totalWidth - indicatorWidth
    }

    fun setWidths(total: Int, indicator: Int) {
        totalWidth = total.toFloat()
        indicatorWidth = indicator.toFloat()
        travelDistance = totalWidth - indicatorWidth
        // A new layout is requested because onMeasure takes its width from totalWidth.
        requestLayout()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // draw indicator background
        paint.color = background
        // A corner radius of half the measured height gives the track fully rounded ends.
        canvas?.drawRoundRect(
            0f,
            0f,
            totalWidth,
            measuredHeight.toFloat(),
            (measuredHeight / 2).toFloat(),
            (measuredHeight / 2).toFloat(),
            paint
        )

        // draw indicator progress
        val start = travelDistance * mPercent
        // One Paint is shared by both shapes, so its color is set again before each drawing.
        paint.color = progress
        canvas?.drawRoundRect(
            start,
            0f,
            start + indicatorWidth,
            measuredHeight.toFloat(),
            (measuredHeight / 2).toFloat(),
            (measuredHeight / 2).toFloat(),
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is ignored. The height is the size from the height spec, whatever its
        // mode.
        setMeasuredDimension(totalWidth.toInt(), MeasureSpec.getSize(heightMeasureSpec))
    }
}
