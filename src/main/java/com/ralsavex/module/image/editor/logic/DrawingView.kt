package com.ralsavex.module.image.editor.logic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.ralsavex.module.image.editor.logic.shape.BrushShape
import com.ralsavex.module.image.editor.logic.shape.ShapeTypes
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Transparent layer over the picture where the brush draws shapes by dragging; keeps the drawn
 * shapes with an undo and a redo stack.
 */
internal class DrawingView(context: Context) : View(context) {

    /** One drawn shape: its type and paint, spanned from (startX, startY) to (endX, endY). */
    class DrawnShape(val type: ShapeTypes, val paint: Paint, val startX: Float, val startY: Float) {
        var endX = startX
        var endY = startY

        fun draw(canvas: Canvas) {
            val rect = RectF(minOf(startX, endX), minOf(startY, endY), maxOf(startX, endX), maxOf(startY, endY))
            when (type) {
                is ShapeTypes.Rect -> canvas.drawRect(rect, paint)
                is ShapeTypes.Oval -> canvas.drawOval(rect, paint)
                is ShapeTypes.Arrow -> {
                    val path = Path()
                    path.moveTo(startX, startY)
                    path.lineTo(endX, endY)
                    // Two head strokes at 30 degrees either side of the line, 3 stroke widths long.
                    val angle = atan2(endY - startY, endX - startX)
                    val headLength = paint.strokeWidth * 3
                    for (side in arrayOf(-1, 1)) {
                        val a = angle + Math.PI + side * Math.PI / 6
                        path.moveTo(endX, endY)
                        path.lineTo(endX + (headLength * cos(a)).toFloat(), endY + (headLength * sin(a)).toFloat())
                    }
                    canvas.drawPath(path, paint)
                }
            }
        }
    }

    val drawnShapes = mutableListOf<DrawnShape>()
    val redoShapes = mutableListOf<DrawnShape>()
    private var current: DrawnShape? = null
    var brushShape: BrushShape = BrushShape()
    var listener: PhotoEditorListener? = null

    /** Whether touches draw; when off the layer lets touches through. */
    var isDrawingEnabled = false

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = brushShape.brushSize
        color = brushShape.brushColor
        alpha = brushShape.brushOpacity
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        listener?.onTouchView(event)
        if (!isDrawingEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                current = DrawnShape(brushShape.shapeType, newPaint(), event.x, event.y)
                listener?.onStartViewChangeListener(ViewType.BRUSH_DRAWING)
            }
            MotionEvent.ACTION_MOVE -> current?.apply { endX = event.x; endY = event.y }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current?.let {
                    it.endX = event.x
                    it.endY = event.y
                    drawnShapes.add(it)
                    redoShapes.clear()
                    listener?.onStopViewChangeListener(ViewType.BRUSH_DRAWING)
                    listener?.onAddViewListener(ViewType.BRUSH_DRAWING, drawnShapes.size)
                }
                current = null
            }
        }
        invalidate()
        return true
    }

    fun drawShapes(canvas: Canvas) {
        drawnShapes.forEach { it.draw(canvas) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawShapes(canvas)
        current?.draw(canvas)
    }
}
