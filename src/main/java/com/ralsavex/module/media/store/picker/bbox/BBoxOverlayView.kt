/*
 * Shows a crop box over its content that the user can drag or resize, and reports the final box to
 * a listener. onSizeChanged creates the box at the first non-zero size, and until then initPending
 * turns off drawing and touch. A touch down picks a DragMode through hitTest and fires the start
 * listener. Each move feeds its delta to applyDrag, which rebuilds bbox inside the view and above
 * a minimum size. Lifting or cancelling resets the mode and hands the box to the change listener.
 */
package com.ralsavex.module.media.store.picker.bbox

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R
import kotlin.math.abs

/**
 * 裁切框 Overlay View。
 * 职责：管理裁切框的 bbox 状态、拖拽交互，以及 Canvas 绘制裁切框和四角高亮线条。
 */
class BBoxOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * defaultBBox is a zero-size placeholder kept only until onSizeChanged replaces it; its stroke
     * of 6 matches the starting boxPaint width.
     */
    private companion object {
        private val defaultBBox = BBox(0f, 0f, 0f, 0f, 6f)
    }

    fun interface OnBBoxChangeListener {
        fun onBBoxChanged(bbox: BBox)
    }

    fun interface OnInteractionStartListener {
        fun onStart()
    }

    enum class DragMode {
        NONE,
        MOVE,

        RESIZE_LEFT, RESIZE_TOP, RESIZE_RIGHT, RESIZE_BOTTOM,
        RESIZE_LEFT_TOP, RESIZE_RIGHT_TOP, RESIZE_LEFT_BOTTOM, RESIZE_RIGHT_BOTTOM
    }

    // ---- Paint ----
    private val boxPaint: Paint
    private val handlePaint: Paint
    /**
     * Touch tolerance in pixels around each edge, used by hitTest; it scales with screen density,
     * so at density 3 it is 72 px.
     */
    private val handleLength: Float
    private val dimPaint: Paint

    // ---- BBox 状态 ----
    private var bbox: BBox = defaultBBox

    // ---- 内部状态 ----
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Set at touch down and kept for the whole gesture, so a drag that starts on a corner stays a
     * corner resize even if the finger crosses into the box.
     */
    private var dragMode = DragMode.NONE
    private val tmpRect = RectF()
    /**
     * Stays true until onSizeChanged builds the first real box; while true, drawing and touches
     * are ignored.
     */
    private var initPending = true

    // ---- 回调 ----
    private var bboxChangeListener: OnBBoxChangeListener? = null
    private var interactionStartListener: OnInteractionStartListener? = null

    init {
        boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.media_store_bbox_red)
            strokeWidth = 6f
        }

        handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.media_store_white)
            strokeWidth = 6f
            strokeCap = Paint.Cap.SQUARE
        }

        handleLength = 24f * resources.displayMetrics.density

        dimPaint = Paint().apply {
            style = Paint.Style.FILL
            color = 0x33000000
        }
    }

    // ========================================================
    // 公开 API
    // ========================================================

    val currentBBox: BBox get() = bbox

    fun setOnBBoxChangeListener(listener: OnBBoxChangeListener?) {
        bboxChangeListener = listener
    }

    fun setOnInteractionStartListener(listener: OnInteractionStartListener?) {
        interactionStartListener = listener
    }

    /**
     * Updates both the painted stroke and the width stored in the box; because the first box reads
     * boxPaint.strokeWidth, a width set before layout is kept.
     */
    fun setStrokeWidth(px: Float) {
        boxPaint.strokeWidth = px
        bbox = bbox.copy(strokeWidthPx = px)
        invalidate()
    }
    // ========================================================
    // 拖拽手势处理
    // ========================================================

    private fun applyDrag(dx: Float, dy: Float) {
        // Clamp bounds are the view's own edges, and minSize is a tenth of its shorter side, for
        // example 108 px for a 1080x1920 view.
        val b = bbox
        val cl = 0f
        val cr = width.toFloat()
        val ct = 0f
        val cb = height.toFloat()
        val minSize = minOf(width, height) * 0.1f

        var left = b.left
        var top = b.top
        var right = b.right
        var bottom = b.bottom

        when (dragMode) {
            DragMode.MOVE -> {
                left = (b.left + dx).coerceIn(cl, cr - b.width)
                top = (b.top + dy).coerceIn(ct, cb - b.height)
                right = left + b.width
                bottom = top + b.height
            }

            // Each resize moves only its own edges and keeps at least minSize from the opposite
            // one: with left 270, right 810 and minSize 108, a dx of 600 gives left 702, not 870.
            DragMode.RESIZE_LEFT -> left = (b.left + dx).coerceIn(cl, right - minSize)
            DragMode.RESIZE_RIGHT -> right = (b.right + dx).coerceIn(left + minSize, cr)
            DragMode.RESIZE_TOP -> top = (b.top + dy).coerceIn(ct, bottom - minSize)
            DragMode.RESIZE_BOTTOM -> bottom = (b.bottom + dy).coerceIn(top + minSize, cb)
            DragMode.RESIZE_LEFT_TOP -> {
                left = (b.left + dx).coerceIn(cl, right - minSize)
                top = (b.top + dy).coerceIn(ct, bottom - minSize)
            }

            DragMode.RESIZE_RIGHT_TOP -> {
                right = (b.right + dx).coerceIn(left + minSize, cr)
                top = (b.top + dy).coerceIn(ct, bottom - minSize)
            }

            DragMode.RESIZE_LEFT_BOTTOM -> {
                left = (b.left + dx).coerceIn(cl, right - minSize)
                bottom = (b.bottom + dy).coerceIn(top + minSize, cb)
            }

            DragMode.RESIZE_RIGHT_BOTTOM -> {
                right = (b.right + dx).coerceIn(left + minSize, cr)
                bottom = (b.bottom + dy).coerceIn(top + minSize, cb)
            }

            DragMode.NONE -> return
        }

        bbox = b.copy(
            left = maxOf(cl, left),
            top = maxOf(ct, top),
            width = right - left,
            height = bottom - top,
        )
    }

    private fun hitTest(x: Float, y: Float): DragMode {
        val b = bbox
        val hl = handleLength
        // Each close flag means the touch lies within handleLength of that edge line; inX and inY
        // widen the box by the same margin, so grabbing an edge just outside the box still counts.
        val closeL = abs(x - b.left) <= hl
        val closeR = abs(x - b.right) <= hl
        val closeT = abs(y - b.top) <= hl
        val closeB = abs(y - b.bottom) <= hl
        val inX = x in (b.left - hl)..(b.right + hl)
        val inY = y in (b.top - hl)..(b.bottom + hl)

        // Order settles overlaps: corners are tested before edges, and edges before the interior,
        // so a touch at (280, 700) on a box at (270, 690) resizes two edges instead of moving the
        // box.
        return when {
            closeL && closeT -> DragMode.RESIZE_LEFT_TOP
            closeR && closeT -> DragMode.RESIZE_RIGHT_TOP
            closeL && closeB -> DragMode.RESIZE_LEFT_BOTTOM
            closeR && closeB -> DragMode.RESIZE_RIGHT_BOTTOM
            closeL && inY -> DragMode.RESIZE_LEFT
            closeR && inY -> DragMode.RESIZE_RIGHT
            closeT && inX -> DragMode.RESIZE_TOP
            closeB && inX -> DragMode.RESIZE_BOTTOM
            // MOVE is chosen only inside the box and outside every edge band tested above; a touch
            // anywhere else yields NONE, and onTouchEvent then declines the gesture.
            x in b.left..b.right && y in b.top..b.bottom -> DragMode.MOVE
            else -> DragMode.NONE
        }
    }

    // ========================================================
    // 绘制
    // ========================================================

    private fun drawCorner(canvas: Canvas, cx: Float, cy: Float, signX: Int, signY: Int) {
        // Draws an L of two 28 px strokes from the corner point; signX and signY point the arms
        // inward, so (1, 1) at the top-left corner runs right and down.
        val len = 28f
        canvas.drawLine(cx, cy, cx + signX * len, cy, handlePaint)
        canvas.drawLine(cx, cy, cx, cy + signY * len, handlePaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0 || initPending) return

        val b = bbox
        val w = width.toFloat()
        val h = height.toFloat()

        // 四周半透明遮罩
        canvas.drawRect(0f, 0f, w, b.top, dimPaint)
        // The top and bottom strips span the full width and the side strips cover only the box's
        // rows, so the four dim rectangles never overlap.
        canvas.drawRect(0f, b.bottom, w, h, dimPaint)
        canvas.drawRect(0f, b.top, b.left, b.bottom, dimPaint)
        canvas.drawRect(b.right, b.top, w, b.bottom, dimPaint)

        // 裁切框
        tmpRect.set(b.left, b.top, b.right, b.bottom)
        canvas.drawRect(tmpRect, boxPaint)

        // 四角高亮线条
        drawCorner(canvas, b.left, b.top, 1, 1)
        drawCorner(canvas, b.right, b.top, -1, 1)
        drawCorner(canvas, b.left, b.bottom, 1, -1)
        drawCorner(canvas, b.right, b.bottom, -1, -1)

        // 四边中点辅助线
        val midX = b.left + b.width / 2f
        val midY = b.top + b.height / 2f
        canvas.drawLine(midX - 16f, b.top, midX + 16f, b.top, handlePaint)
        canvas.drawLine(midX - 16f, b.bottom, midX + 16f, b.bottom, handlePaint)
        canvas.drawLine(b.left, midY - 16f, b.left, midY + 16f, handlePaint)
        canvas.drawLine(b.right, midY - 16f, b.right, midY + 16f, handlePaint)
    }

    // ========================================================
    // 生命周期
    // ========================================================

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The box is created at the first non-zero size; later size changes fit the current box
        // into the view. For 1080x1920 this gives a 540 px square at (270, 690).
        if (initPending && w > 0 && h > 0) {
            val bstroke = boxPaint.strokeWidth
            val size = minOf(w, h) * 0.5f
            bbox = BBox(
                left = (w - size) / 2f,
                top = (h - size) / 2f,
                width = size,
                height = size,
                strokeWidthPx = bstroke
            )
            initPending = false
            invalidate()
        } else if (!initPending && w > 0 && h > 0) {
            // Width and height are first cut to the new view size, then the origin is clamped so
            // the box fits: a 540 px wide box at left 800 in a view that becomes 1000 px wide
            // moves to left 460.
            val fw = minOf(bbox.width, w.toFloat())
            val fh = minOf(bbox.height, h.toFloat())
            bbox = bbox.copy(
                left = bbox.left.coerceIn(0f, w - fw),
                top = bbox.top.coerceIn(0f, h - fh),
                width = fw,
                height = fh,
            )
            invalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (initPending) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragMode = hitTest(event.x, event.y)
                // Returning false on a touch down away from the box and its handles means this
                // view gets no further events of that gesture.
                if (dragMode == DragMode.NONE) return false
                lastTouchX = event.x
                lastTouchY = event.y
                interactionStartListener?.onStart()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragMode == DragMode.NONE) return false
                // Deltas are measured from the previous event, not from the touch-down point, so
                // each move applies only the change since the last one.
                val dx = event.x - lastTouchX
                val dy = event.y - lastTouchY
                lastTouchX = event.x
                lastTouchY = event.y
                applyDrag(dx, dy)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val prev = dragMode
                dragMode = DragMode.NONE
                // The change listener fires once per gesture, after dragging ends, not during it;
                // an up with no active drag falls through to return false.
                if (prev != DragMode.NONE) {
                    bboxChangeListener?.onBBoxChanged(bbox)
                    return true
                }
            }
        }
        return false
    }
}
