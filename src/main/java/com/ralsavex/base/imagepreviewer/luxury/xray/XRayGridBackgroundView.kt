package com.ralsavex.base.imagepreviewer.luxury.xray

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The grid backdrop of the X-ray page: a dark field with thin lines every 16dp. [XRayBlendView]
 * draws it behind the X-ray image.
 */
class XRayGridBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val cellSize = 16 * resources.displayMetrics.density
    private val linePaint = Paint().apply {
        color = Color.parseColor("#1AFFFFFF")
        strokeWidth = resources.displayMetrics.density / 2
    }

    init {
        setBackgroundColor(Color.parseColor("#0B1A2E"))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = 0f
        while (x <= width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), linePaint)
            x += cellSize
        }
        var y = 0f
        while (y <= height) {
            canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
            y += cellSize
        }
    }
}
