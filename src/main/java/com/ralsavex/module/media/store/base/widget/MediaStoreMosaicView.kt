package com.ralsavex.module.media.store.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a bitmap centred inside the view and paints a mosaic over the parts the finger moves on.
 * [mosaicBitmap] is the source with the painted mosaic applied.
 */
class MediaStoreMosaicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The edited picture, a mutable copy of the source. */
    private var resultBitmap: Bitmap? = null
    private var resultCanvas: Canvas? = null
    private val drawMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val path = Path()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** The picture with the painted mosaic, or null before a source is set. */
    val mosaicBitmap: Bitmap?
        get() = resultBitmap

    fun setSrcBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            resultBitmap = null
            resultCanvas = null
            invalidate()
            return
        }
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        resultBitmap = result
        resultCanvas = Canvas(result)
        // The mosaic layer: the source shrunk by the block size and scaled back up without filtering.
        val block = (maxOf(result.width, result.height) / 40).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(result, (result.width / block).coerceAtLeast(1), (result.height / block).coerceAtLeast(1), false)
        val mosaic = Bitmap.createScaledBitmap(small, result.width, result.height, false)
        brushPaint.shader = BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        brushPaint.strokeWidth = block * 3f
        updateMatrix()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun updateMatrix() {
        val bitmap = resultBitmap ?: return
        if (width == 0 || height == 0) return
        drawMatrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        drawMatrix.invert(inverseMatrix)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        resultBitmap?.let { canvas.drawBitmap(it, drawMatrix, bitmapPaint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val canvas = resultCanvas ?: return false
        // Touch points are mapped from view space into bitmap space.
        val point = floatArrayOf(event.x, event.y)
        inverseMatrix.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(point[0], point[1])
                // A tap without movement still paints one dot.
                path.lineTo(point[0] + 0.1f, point[1] + 0.1f)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> path.lineTo(point[0], point[1])
            else -> return true
        }
        canvas.drawPath(path, brushPaint)
        invalidate()
        return true
    }
}
