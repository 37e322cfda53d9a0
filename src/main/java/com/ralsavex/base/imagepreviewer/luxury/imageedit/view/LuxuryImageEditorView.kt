/*
 * Shows one bitmap through a single Matrix and lets the user draw, select, move, resize and delete
 * rectangles on it, and rotate the image in quarter turns. Rectangles are stored in bitmap pixel
 * coordinates. Touch points are mapped into that space through the inverse of imageMatrix, and
 * drawing maps rectangle corners forward through the same matrix, so boxes follow rotation and
 * scaling. Each kept box change or rotation is pushed onto a linear history list, and undo and
 * redo move an index along it. Boxes, matrix, rotation and color are kept per image path, so
 * setImage can restore them when that path returns.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ralsavex.base.imagepreviewer.R
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 奢品图片编辑视图：支持框选、旋转及撤销/重做
 */
class LuxuryImageEditorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setImage is called. Touch clamping then treats the image as zero size, rotation
     * animates nothing, and getEditedImage returns null.
     */
    private var bitmap: Bitmap? = null
    private var imagePath: String? = null
    /**
     * Maps bitmap pixels to view pixels. rotateImage resets it in place on every animation frame,
     * so code that must keep a snapshot copies it with Matrix(imageMatrix).
     */
    private var imageMatrix = Matrix()
    /**
     * Despite its name this holds the accumulated rotation angle in degrees, which is passed to
     * postRotate. It is not reduced modulo 360, so four clockwise turns leave 360.
     */
    private var scale = 0f
        set(value) {
            field = value
        }
    /**
     * Holds the uniform fit scale of the bitmap in the view. The value -1 means it has not been
     * computed yet, and rotateImage fills it in before its first animation.
     */
    private var baseScale = 0f // 基础适配缩放比例
        set(value) {
            field = value
        }
    /**
     * Drawn in list order and hit-tested in reverse, so the last element is both the topmost box
     * and the one isLastBoxRed inspects.
     */
    private val selectionBoxes = mutableListOf<SelectionBox>()

    /*
    历史
     */
    private val history = mutableListOf<HistoryOperation>()
    /**
     * Index of the last applied entry in history. -1 means there is nothing to undo, and
     * history.size - 1 means there is nothing to redo.
     */
    private var historyIndex = -1

    // 状态映射，用于保存不同图片的状态
    private val savedStates = mutableMapOf<String, ImageState>()

    /**
     * Color given to boxes created from now on. setBorderColor also repaints existing boxes.
     */
    private var borderColor = ContextCompat.getColor(context, R.color.luxury_image_edit_red)
    private var borderColorIsRed = true

    // 保存默认颜色信息
    private var defaultBorderColor = ContextCompat.getColor(context, R.color.luxury_image_edit_red)
    /**
     * Together with defaultBorderColor, the pair that setImage copies into borderColor and
     * borderColorIsRed when it shows an image without saved state.
     */
    private var defaultBorderColorIsRed = true

    /**
     * Largest distance in view pixels between press and release for a gesture to count as a tap
     * rather than a drag.
     */
    private val touchSlop = 10f
    private var downX = 0f
    private var downY = 0f
    private val bitmapPaint = Paint()
    /**
     * Box hit on the latest ACTION_DOWN, or null. It becomes lastSelectedBox on ACTION_UP.
     */
    private var activeBox: SelectionBox? = null
    /**
     * Box being created by the current gesture. It is already in selectionBoxes and is removed
     * again if the gesture is cancelled, turns multi-touch or ends too small.
     */
    private var drawingBox: SelectionBox? = null

    // 拖动图片相关变量
    private var dragging = false
    /**
     * Set while a rotation animation runs, so rotateClockwise ignores further requests until the
     * last frame.
     */
    private var rotating = false
    /**
     * A second press on this box while boxSelected is true moves or resizes it instead of starting
     * a new box.
     */
    private var lastSelectedBox: SelectionBox? = null

    // 框选择状态
    private var boxSelected = false

    // 框选择监听器
    interface BoxSelectionListener {
        fun onBoxSelected()
        fun onBoxDeselected()
    }

    private var boxSelectionListener: BoxSelectionListener? = null

    // 智能颜色切换监听器
    fun interface IntelligentColorSwitchListener {
        /**
         * Called at most once per image, after its first box larger than 20 by 20 bitmap pixels is
         * kept. It receives borderColorIsRed as it stands at that moment.
         */
        fun onColorSwitched(switchedToGray: Boolean)
    }

    private var intelligentColorSwitchListener: IntelligentColorSwitchListener? = null

    // 跟踪是否已经完成首次选择
    private var hasCompletedFirstSelection = false
    // 跟踪是否进行过智能变色
    private var intelligentColorSwitched = false
     // 用户手动选择颜色监听器
    fun interface UserManualColorSelectionListener {
        /**
         * Invoked from setBorderColor with the flag that was passed to it.
         */
        fun onManualColorChanged(isRedColor: Boolean)
    }
    private var userManualColorSelectionListener: UserManualColorSelectionListener? = null
    // 操作状态变化监听器
    fun interface OperationStateChangeListener {
        /**
         * Invoked only from pushHistory, so undo, redo and setCurrentHistoryIndex change canUndo
         * and canRedo without firing it.
         */
        fun onOperationStateChanged()
    }
    private var operationStateChangeListener: OperationStateChangeListener? = null

    // 按下时映射到图片坐标系的位置，作为新框的起点
    private var mappedDownX = 0f
    /**
     * Together with mappedDownX, this is the anchor of a new box in bitmap coordinates.
     * ACTION_MOVE spans the box between this point and the clamped current point.
     */
    private var mappedDownY = 0f

    // SelectionBox 相关参数
    inner class SelectionBox(
        private var rect: RectF,
        private val context: Context,
        private var paint: Paint = Paint().apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = dpToPx(3f)
        },
        private var rotation: Float = scale,
        private var initialRect: RectF = RectF(rect)
    ) {
        // View-pixel radius of the drawn delete handle. Grabbing a corner in hitTest uses hitSlop
        // instead, a distance of 120 in bitmap pixels, so the on-screen grab area grows and
        // shrinks with the image scale.
        private val handleRadius = dpToPx(10f)

        // 命中扩展范围
        private val hitSlop = 120f

        private val handleColor = -0x1

        // 保存相对位置；角点拖动时grabOffsetX保存的是角点下标
        private var grabOffsetX = 0f
        // Together with grabOffsetX, this is the vector from the box center to the grab point
        // during center drags. It keeps the box from jumping so that its center sits under the
        // finger.
        private var grabOffsetY = 0f
        // Chooses which branch dragTo takes. This flag and the grab offsets are written only by a
        // successful hitTest, so hitTest must run on the press before dragTo is called.
        private var centerDragging = false

        // Snapshot taken when the selected box is pressed. ACTION_UP compares it with the current
        // rect to decide whether to record a RectChangeOperation.
        fun getInitialRect(): RectF = initialRect
        fun setInitialRect(value: RectF) { initialRect = value }
        fun getPaint(): Paint = paint
        fun getRect(): RectF = rect
        fun setRect(value: RectF) { rect = value }

        // 将触摸点映射到图片坐标系统，支持增大命中范围
        fun hitTest(x: Float, y: Float): Boolean {
            // The touch point goes through the inverse matrix, so corners and the hit slop are
            // compared in bitmap space, which stays correct under rotation.
            val matrix = Matrix()
            imageMatrix.invert(matrix)
            val pt = floatArrayOf(x, y)
            matrix.mapPoints(pt)
            val mappedX = pt[0]
            val mappedY = pt[1]

            // 角点检测（增大命中范围）
            val corners = floatArrayOf(
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
            )

            // Corners are tested before the interior, so a touch within slop of a corner starts a
            // resize even if it also lies inside the box. The first match in the order top-left,
            // top-right, bottom-right, bottom-left wins.
            for (i in 0..6 step 2) {
                if (isWithinHandle(mappedX, mappedY, corners[i], corners[i+1])) {
                    grabOffsetX = i.toFloat()
                    centerDragging = false
                    return true
                }
            }

            // 中心命中检测
            val isInCenter = isPointInPolygon(mappedX, mappedY, corners)
            // Any interior point starts a move. A miss on both corners and interior returns false
            // and leaves the grab state unchanged.
            if (isInCenter) {
                // 计算相对中心偏移
                grabOffsetX = mappedX - (rect.left + rect.width()/2)
                grabOffsetY = mappedY - (rect.top + rect.height()/2)
                centerDragging = true
                return true
            }

            return false
        }

        // 增强的命中检测（优化触控区域）
        private fun isWithinHandle(x: Float, y: Float, handleX: Float, handleY: Float): Boolean {
            // A hit means the point lies within hitSlop of the corner in bitmap units. Example: at
            // image scale 0.5, the 120 bitmap pixels cover 60 view pixels.
            val dx = x - handleX
            val dy = y - handleY
            
            // 使用圆形命中区域
            if (Math.sqrt((dx * dx + dy * dy).toDouble()) <= hitSlop) {
                return true
            }
            
            // 同时检查矩形命中区域作为备选
            return Math.abs(dx) <= hitSlop / 2 && Math.abs(dy) <= hitSlop / 2
        }

        // 射线法判断点是否在多边形内
        private fun isPointInPolygon(x: Float, y: Float, polygon: FloatArray): Boolean {
            // Even-odd ray test: each edge whose ends straddle y and that crosses the horizontal
            // line to the right of x flips inside. Example for rect 0,0,10,10 and point 5,5: the
            // left edge crosses at x 0, which is not right of 5, and the right edge crosses at x
            // 10, so inside flips once to true. The straddle check also keeps yj - yi from being
            // zero in the division.
            var inside = false
            var j = polygon.size / 2 - 1
            for (i in 0 until polygon.size / 2) {
                val xi = polygon[i * 2]
                val yi = polygon[i * 2 + 1]
                val xj = polygon[j * 2]
                val yj = polygon[j * 2 + 1]

                if (((yi > y) != (yj > y)) &&
                    (x < (xj - xi) * (y - yi) / (yj - yi) + xi)) {
                    inside = !inside
                }
                j = i
            }
            return inside
        }

        // 拖动更新位置
        fun dragTo(x: Float, y: Float) {
            // Uses the same inverse mapping as hitTest, then clamps the point to the bitmap so
            // neither a corner nor the grab point can leave the image.
            val matrix = Matrix()
            imageMatrix.invert(matrix)
            val pt = floatArrayOf(x, y)
            matrix.mapPoints(pt)
            val mappedX = pt[0]
            val mappedY = pt[1]

            val bitmap = this@LuxuryImageEditorView.bitmap
            val bitmapWidth = bitmap?.width?.toFloat() ?: 0f
            val bitmapHeight = bitmap?.height?.toFloat() ?: 0f

            // 限制在图片范围内
            val clampedX = mappedX.coerceIn(0f, bitmapWidth)
            val clampedY = mappedY.coerceIn(0f, bitmapHeight)

            // A corner drag moves only the two edges that meet at the grabbed corner to the
            // clamped finger position, so the opposite corner stays fixed.
            if (!centerDragging) {
                // 角点拖动逻辑优化
                when (grabOffsetX.toInt()) {
                    0 -> { // 左上角
                        rect.left = clampedX
                        rect.top = clampedY
                    }
                    2 -> { // 右上角
                        rect.right = clampedX
                        rect.top = clampedY
                    }
                    4 -> { // 右下角
                        rect.right = clampedX
                        rect.bottom = clampedY
                    }
                    6 -> { // 左下角
                        rect.left = clampedX
                        rect.bottom = clampedY
                    }
                }
            } else {
                // 中心拖动优化
                val centerX = clampedX - grabOffsetX
                // The new center is the finger position minus the grab offset, and the box keeps
                // its width and height.
                val centerY = clampedY - grabOffsetY

                val width = rect.width()
                val height = rect.height()

                var newLeft = centerX - width/2
                var newRight = centerX + width/2
                var newTop = centerY - height/2
                var newBottom = centerY + height/2

                // 边界修正
                if (newLeft < 0) { newLeft = 0f; newRight = width }
                if (newTop < 0) { newTop = 0f; newBottom = height }
                // Each overflow shifts the box back inside while keeping its size. Example: with
                // bitmap width 1000, box width 200 and center 950, right would be 1050, so right
                // becomes 1000 and left 800.
                if (newRight > bitmapWidth) { newRight = bitmapWidth; newLeft = bitmapWidth - width }
                if (newBottom > bitmapHeight) { newBottom = bitmapHeight; newTop = bitmapHeight - height }

                rect.set(newLeft, newTop, newRight, newBottom)
            }
        }

        // 绘制选择框
        fun drawBox(canvas: Canvas) {
            // The corners are mapped one by one and joined as a path rather than mapping a RectF.
            // Under rotation the outline then turns with the image instead of becoming an
            // axis-aligned bounding box.
            val rectMatrix = Matrix(imageMatrix)
            val points = floatArrayOf(
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
            )
            rectMatrix.mapPoints(points)

            val path = Path().apply {
                moveTo(points[0], points[1])
                lineTo(points[2], points[3])
                lineTo(points[4], points[5])
                lineTo(points[6], points[7])
                close()
            }
            canvas.drawPath(path, paint)

            // 如果是当前激活的框且框被选中，绘制删除按钮和角端点标记
            if (this == activeBox && boxSelected) {
                // 定义角端点画笔
                val cornerPaint = Paint().apply {
                    style = Paint.Style.FILL
                    color = handleColor
                    setShadowLayer(
                        dpToPx(2f),
                        0f,
                        dpToPx(1f),
                        Color.parseColor("#1a000000")
                    )
                }
                
                // 绘制左上角的 X 删除按钮
                val centerX = points[0]
                // The delete button sits on the top-left corner because isNearCorner checks only
                // that corner when ACTION_UP handles a tap on a selected box.
                val centerY = points[1]
                canvas.drawCircle(centerX, centerY, handleRadius, cornerPaint)
                val xPaint = Paint().apply {
                    style = Paint.Style.STROKE
                    color = Color.BLACK
                    strokeWidth = dpToPx(1.2f)
                }
                // Each arm of the cross reaches 40 percent of the handle radius from its center in
                // each direction.
                val xLength = handleRadius * 0.4f
                canvas.drawLine(
                    centerX - xLength, centerY - xLength,
                    centerX + xLength, centerY + xLength,
                    xPaint
                )
                canvas.drawLine(
                    centerX - xLength, centerY + xLength,
                    centerX + xLength, centerY - xLength,
                    xPaint
                )
                
                // 绘制其他角端点（小圆点）
                val dotRadius = dpToPx(4f)
                // 右上角
                canvas.drawCircle(points[2], points[3], dotRadius, cornerPaint)
                // 右下角
                canvas.drawCircle(points[4], points[5], dotRadius, cornerPaint)
                // 左下角
                canvas.drawCircle(points[6], points[7], dotRadius, cornerPaint)
            }
        }

        // 检查点是否在角端点附近
        fun isNearCorner(x: Float, y: Float): Boolean {
            // 检查左上角端点
            val corner = floatArrayOf(rect.left, rect.top)
            // The corner is mapped forward into view coordinates here, the opposite direction from
            // hitTest, so the distance is measured in screen pixels.
            imageMatrix.mapPoints(corner)
            val dx = x - corner[0]
            val dy = y - corner[1]
            val distance = Math.sqrt((dx * dx + dy * dy).toDouble())
            // Tests only the top-left corner, comparing the on-screen distance against 1.3 times
            // the handle radius in pixels.
            return distance <= handleRadius * 1.3f
        }
    }

    /**
     * FrameLayout skips onDraw by default, so setWillNotDraw(false) is required for the bitmap and
     * boxes to appear.
     */
    init {
        setWillNotDraw(false)
        baseScale = -1f // 初始化为无效值
    }

    // dp 转 px 的工具方法
    private fun dpToPx(dp: Float): Float {
        // Converts through the current display density. Stroke and handle sizes use it, while
        // touchSlop, hitSlop and the 20-pixel minimum box size are raw numbers.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 多点触控时取消当前绘制
        if (event.pointerCount > 1) {
            // A second finger abandons the box under construction, and the event is reported as
            // not handled.
            drawingBox?.let {
                selectionBoxes.remove(it)
                drawingBox = null
                invalidate()
            }
            return false
        }

        // Mapped once per event. ACTION_DOWN stores the result as the new box anchor, and
        // ACTION_MOVE uses it to size that box.
        val matrix = Matrix()
        imageMatrix.invert(matrix)
        val pts = floatArrayOf(event.x, event.y)
        matrix.mapPoints(pts)
        val mappedX = pts[0]
        val mappedY = pts[1]

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                
                // 查找被点击的框
                val touchedBox = findBoxAt(event.x, event.y)
                // Set even when a new box is started, so a later ACTION_UP that is a tap still
                // knows which box was under the finger.
                activeBox = touchedBox
                
                // 未点击到框、点击的不是上次选中的框或框未被选中时，开始绘制新框
                if (touchedBox == null || touchedBox != lastSelectedBox || !boxSelected) {
                    // A new box starts unless the press lands on the box selected by the previous
                    // tap. Example: tapping an unselected box first creates a zero-size box here,
                    // which ACTION_UP drops as too small before selecting the tapped box.
                    mappedDownX = mappedX
                    mappedDownY = mappedY
                    
                    val paint = Paint().apply {
                        style = Paint.Style.STROKE
                        color = borderColor
                        strokeWidth = dpToPx(3f)
                    }
                    drawingBox = SelectionBox(
                        RectF(mappedDownX, mappedDownY, mappedDownX, mappedDownY),
                        context,
                        paint
                    ).also {
                        selectionBoxes.add(it)
                    }
                    // 开始绘制新框时取消选中状态
                    boxSelected = false
                    // The deselect callback fires on every press that starts a box, even when
                    // nothing was selected.
                    boxSelectionListener?.onBoxDeselected()
                    invalidate()
                }
                
                // 只有在被选定的框上按下时才记录初始Rect
                if (activeBox != null && boxSelected) {
                    // Reached only for a press on the already selected box, because starting a new
                    // box above clears boxSelected first.
                    activeBox!!.setInitialRect(RectF(activeBox!!.getRect()))
                }
                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    // The selected box follows the finger through dragTo, using the grab state
                    // that hitTest set on the press. Otherwise the box being drawn is stretched.
                    if (activeBox != null && boxSelected) {
                        activeBox!!.dragTo(event.x, event.y)
                        invalidate()
                    } else if (drawingBox != null) {
                        val bitmap = this.bitmap
                        val bitmapWidth = bitmap?.width?.toFloat() ?: 0f
                        val bitmapHeight = bitmap?.height?.toFloat() ?: 0f
                        val clampedX = mappedX.coerceIn(0f, bitmapWidth)
                        val clampedY = mappedY.coerceIn(0f, bitmapHeight)
                        
                        drawingBox?.let {
                            // 确保框的坐标在图片范围内
                            val left = mappedDownX.coerceAtMost(clampedX).coerceIn(0f, bitmapWidth)
                            // Taking min and max of the anchor and the current point keeps left <=
                            // right and top <= bottom whichever way the finger moves. Example:
                            // anchor (300, 400) and finger (100, 500) give left 100, top 400,
                            // right 300, bottom 500.
                            val top = mappedDownY.coerceAtMost(clampedY).coerceIn(0f, bitmapHeight)
                            val right = mappedDownX.coerceAtLeast(clampedX).coerceIn(0f, bitmapWidth)
                            val bottom = mappedDownY.coerceAtLeast(clampedY).coerceIn(0f, bitmapHeight)
                            it.getRect().set(left, top, right, bottom)
                        }
                        invalidate()
                    }
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                // Euclidean distance in view pixels between press and release, compared with
                // touchSlop to tell taps from drags.
                val distance = sqrt((event.x - downX).toDouble().pow(2.0) + (event.y - downY).toDouble().pow(2.0)).toFloat()
                
                // 检查是否点击了框的端点
                if (distance < touchSlop && activeBox != null && boxSelected) {
                    // A tap on the delete handle of the selected box removes it. The
                    // RemoveBoxOperation is pushed before removal so that undo can append the box
                    // again.
                    if (activeBox!!.isNearCorner(event.x, event.y)) {
                        // 删除该框
                        pushHistory(RemoveBoxOperation(activeBox!!))
                        selectionBoxes.remove(activeBox)
                        activeBox = null
                        boxSelected = false
                        boxSelectionListener?.onBoxDeselected()
                        invalidate()
                        return true
                    }
                }
                
                if (activeBox != null && boxSelected) {
                    // 这是对已选定框的拖动，压栈记录矩形变化
                    val oldRect = RectF(activeBox!!.getInitialRect())
                    // Copies are taken so the history entry cannot change when the box is dragged
                    // again later. An unchanged rect adds no entry, so a plain tap on a selected
                    // box leaves history as it is.
                    val newRect = RectF(activeBox!!.getRect())
                    if (oldRect != newRect) {
                        pushHistory(RectChangeOperation(activeBox!!, oldRect, newRect))
                    }
                } else if (drawingBox != null) {
                    // 这是新建框：有效时压栈添加操作，否则移除
                    drawingBox?.let {
                        // Width and height are in bitmap pixels, so the minimum size on screen
                        // depends on the current scale. Smaller boxes are dropped without a
                        // history entry.
                        if (it.getRect().width() > 20 && it.getRect().height() > 20) {
                            // 只有在新框有效时才压栈添加操作
                            pushHistory(AddBoxOperation(it))
                            // 只在第一次有效选择框时进行智能颜色切换
                            if (!hasCompletedFirstSelection) {
                                hasCompletedFirstSelection = true
                                // hasCompletedFirstSelection is reset only by setImage for an
                                // image without saved state, so this fires at most once per such
                                // image.
                                intelligentColorSwitchListener?.onColorSwitched(borderColorIsRed)
                            }
                        } else {
                            selectionBoxes.remove(it)
                        }
                        drawingBox = null
                    }
                }
                
                dragging = false
                // Recorded for the next ACTION_DOWN, which chooses between dragging and drawing by
                // comparing the touched box with this one.
                lastSelectedBox = activeBox
                
                // 点击（移动距离小于阈值）到框时设置为选中
                if (distance < touchSlop && lastSelectedBox != null) {
                    // Only a tap selects a box. A drag that ends over a box leaves boxSelected
                    // false unless it was already true.
                    boxSelected = true
                    boxSelectionListener?.onBoxSelected()
                }
                invalidate()
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                // System cancellation drops only an unfinished new box. A selected box keeps
                // whatever position dragTo already gave it, and no history entry is made.
                drawingBox?.let {
                    selectionBoxes.remove(it)
                    drawingBox = null
                    invalidate()
                }
                true
            }

            else -> super.onTouchEvent(event)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        // 绘制图片
        bitmap?.let {
            // The bitmap is drawn through imageMatrix directly. The boxes follow it so they render
            // on top.
            val bitmapMatrix = imageMatrix
            canvas.drawBitmap(it, bitmapMatrix, bitmapPaint)
        }

        // 绘制所有选择框
        selectionBoxes.forEach { it.drawBox(canvas) }
        canvas.restore()
    }

    /**
     * Walks from the end of the list so the topmost box wins. A failed hitTest leaves a box's
     * fields alone, so only the returned box gets fresh grab state for dragTo.
     */
    private fun findBoxAt(x: Float, y: Float): SelectionBox? {
        // 反向遍历优先检测后绘制的框
        selectionBoxes.listIterator(selectionBoxes.size).apply {
            while (hasPrevious()) {
                val box = previous()
                if (box.hitTest(x, y)) return box
            }
        }
        return null
    }

    private fun pushHistory(operation: HistoryOperation) {
        // Drops every entry after historyIndex before appending, so a new action discards the redo
        // branch. Example: with 5 entries and index 2, entries 3 and 4 are removed, the new one
        // lands at 3, and the index becomes 3.
        while (history.size > historyIndex + 1) {
            // 移除之后的操作（当添加新操作时，清除后续操作）
            history.removeAt(history.size - 1)
        }
        history.add(operation)
        historyIndex++
        
        // 通知操作状态变化
        operationStateChangeListener?.onOperationStateChanged()
    }

    fun undo() {
        if (canUndo()) {
            // Undo reverts the entry at historyIndex and then steps back, while redo steps forward
            // first and then applies. Both leave historyIndex pointing at the last applied entry.
            val operation = history[historyIndex]
            operation.revert()
            historyIndex--
            invalidate()
        }
    }

    fun redo() {
        if (canRedo()) {
            historyIndex++
            val operation = history[historyIndex]
            operation.apply()
            invalidate()
        }
    }

    /**
     * Together with canRedo, this bounds undo and redo to indexes -1 through history.size - 1.
     */
    fun canUndo() = historyIndex >= 0
    fun canRedo() = historyIndex < history.size - 1

    fun setBorderColor(color: Int, isYellow: Boolean) {
        borderColor = color
        
        // 更新所有现有框的颜色
        selectionBoxes.forEach { box ->
            box.getPaint().color = color
        }
        
        // The second parameter is stored into borderColorIsRed and defaultBorderColorIsRed exactly
        // as given, and every box currently in the list is repainted.
        borderColorIsRed = isYellow
        
        // 手动选择颜色时，也更新默认值
        defaultBorderColor = color
        defaultBorderColorIsRed = isYellow
        
        // 通知用户手动选择了颜色
        userManualColorSelectionListener?.onManualColorChanged(isYellow)
        invalidate()
    }

    // 设置默认边框颜色
    fun setDefaultBorderColor(color: Int, isYellow: Boolean) {
        // The default applies to the current image only while it has no boxes. Otherwise it takes
        // effect when setImage next shows an image without saved state.
        defaultBorderColor = color
        defaultBorderColorIsRed = isYellow
        
        // 如果当前没有选择框，立即应用默认颜色
        if (selectionBoxes.isEmpty()) {
            borderColor = color
            borderColorIsRed = isYellow
        }
    }


    fun setImage(bitmap: Bitmap, imagePath: String) {
        // 如果是相同图片，不保存状态只更新bitmap
        if (this.imagePath == imagePath && this.bitmap != null) {
            // For the same path with a bitmap already shown, only the bitmap is swapped, so boxes,
            // matrix and history carry over.
            this.bitmap = bitmap
            return
        }

        // 保存当前图片状态（如果存在）
        val currentPath = this.imagePath
        // The outgoing image is saved before switching. toList copies the list but not the boxes,
        // so the saved list and the live list hold the same SelectionBox objects.
        if (currentPath != null) {
            val currentState = ImageState(
                selectionBoxes = selectionBoxes.toList(),
                rotation = scale,
                matrix = Matrix(imageMatrix),
                borderColor = borderColor,
                hasCompletedFirstSelection = hasCompletedFirstSelection,
                isIntelligentColorSwitched = intelligentColorSwitched
            )
            savedStates[currentPath] = currentState
        }

        // 更新当前图片
        this.bitmap = bitmap
        this.imagePath = imagePath

        // 检查是否存在该图片的状态
        if (savedStates.containsKey(imagePath)) {
            // 恢复已有状态
            val state = savedStates[imagePath]!!
            selectionBoxes.clear()
            selectionBoxes.addAll(state.getSelectionBoxes())
            scale = state.getRotation()
            imageMatrix = Matrix(state.getMatrix())
            val values = FloatArray(9)
            imageMatrix.getValues(values)
            // Recovers the uniform scale from the restored matrix as the length of its first
            // column, which ignores rotation. Example: scale 2 rotated 90 degrees has MSCALE_X 0
            // and MSKEW_Y 2, which gives 2.
            baseScale = sqrt(values[Matrix.MSCALE_X].pow(2) + values[Matrix.MSKEW_Y].pow(2))
            borderColor = state.getBorderColor()
            hasCompletedFirstSelection = state.isHasCompletedFirstSelection()
            intelligentColorSwitched = state.isIntelligentColorSwitched()

            // 根据恢复的边框颜色更新borderColorIsRed
            borderColorIsRed = state.getBorderColor() == ContextCompat.getColor(context, R.color.luxury_image_edit_red)
        } else {
            // 为新图片重置状态
            hasCompletedFirstSelection = false
            // For a new image the rotation returns to 0 and baseScale to the -1 sentinel, so the
            // next rotation recomputes the fit scale.
            scale = 0f
            baseScale = -1f
            
            // 重要：新图片的边框颜色应该是默认值，不从上一张图片传递
            borderColor = defaultBorderColor
            borderColorIsRed = defaultBorderColorIsRed
            intelligentColorSwitched = !defaultBorderColorIsRed // 非红色默认时视为已切换，红色默认时未切换
            
            // 自动适应图片到视图中心
            val viewWidth = width.toFloat()
            val viewHeight = height.toFloat()
            val bitmapWidth = bitmap.width.toFloat()
            val bitmapHeight = bitmap.height.toFloat()

            // The fit scale is the smaller axis ratio, and the offsets center the result. Example:
            // a 1080 by 1920 view and a 2000 by 1000 bitmap give scale 0.54, an image 540 pixels
            // tall and a vertical offset of 690.
            val scaleValue = (viewWidth / bitmapWidth).coerceAtMost(viewHeight / bitmapHeight)
            val newTransX = (viewWidth - bitmapWidth * scaleValue) / 2
            val newTransY = (viewHeight - bitmapHeight * scaleValue) / 2

            imageMatrix.reset()
            imageMatrix.setScale(scaleValue, scaleValue)
            imageMatrix.postTranslate(newTransX, newTransY)

            // Before layout, width and height are 0, so the matrix above is degenerate. The posted
            // block repeats the fit with the size the view has when it runs.
            if (viewWidth <= 0 || viewHeight <= 0) {
                // 视图尚未测量时，待布局完成后再适应视图
                post {
                    val postedViewWidth = width.toFloat()
                    val postedViewHeight = height.toFloat()
                    val fitScale = min(postedViewWidth / bitmapWidth, postedViewHeight / bitmapHeight)

                    imageMatrix.reset()
                    imageMatrix.setScale(fitScale, fitScale)
                    imageMatrix.postTranslate(
                        (postedViewWidth - bitmapWidth * fitScale) / 2,
                        (postedViewHeight - bitmapHeight * fitScale) / 2
                    )
                    invalidate()
                }
            }
        }

        // 清空历史记录，但保持颜色状态
        history.clear()
        // Runs for every switch to a different path, so undo never reaches into another image.
        // Saved states keep boxes and matrix but not history.
        historyIndex = -1
        
        invalidate()
    }

    /**
     * 清除所有框的选中状态
     */
    fun clearSelection() {
        // Clears the selection only. Boxes and lastSelectedBox stay, and the next press on that
        // box starts a new box because boxSelected is false.
        boxSelected = false
        boxSelectionListener?.onBoxDeselected()
        activeBox = null
        invalidate()
    }
    
    /**
     * 设置框选中状态监听器
     */
    fun setBoxSelectionListener(listener: BoxSelectionListener) {
        this.boxSelectionListener = listener
    }
    
    /**
     * 设置智能颜色切换监听器
     */
    fun setIntelligentColorSwitchListener(listener: IntelligentColorSwitchListener) {
        this.intelligentColorSwitchListener = listener
    }

     /**
     * 设置用户手动选择颜色监听器
     */
    fun setUserManualColorSelectionListener(listener: UserManualColorSelectionListener) {
        this.userManualColorSelectionListener = listener
    }

    /**
     * 设置操作状态变化监听器
     */
    fun setOperationStateChangeListener(listener: OperationStateChangeListener) {
        this.operationStateChangeListener = listener
    }

    fun rotateClockwise() {
        // Requests that arrive during an animation are dropped, not queued.
        if (!rotating) {
            rotateImage(90f)
        }
    }

    private fun rotateImage(degrees: Float) {
        rotating = true
        val oldRotation = scale

        // 保存旧矩阵和缩放比（避免引用问题）
        val oldMatrix = Matrix(imageMatrix)
        // oldScale is read before the -1 sentinel below is replaced. Undoing the first rotation of
        // an image therefore restores -1, and the next rotation recomputes the fit.
        val oldScale = baseScale

        // Reduced modulo 360 only to pick the fit scale, while the scale field keeps accumulating.
        // Example: from 270, a turn gives finalRotation 0 with an unrotated fit, while scale ends
        // at 360.
        val finalRotation = (scale + degrees) % 360

        // 计算目标缩放值
        var newBaseScale = 1f
        bitmap?.let {
            val viewWidth = width.toFloat()
            val viewHeight = height.toFloat()
            val bitmapWidth = it.width.toFloat()
            val bitmapHeight = it.height.toFloat()

            // 根据旋转角度调整目标缩放比
            newBaseScale = if (finalRotation == 90f || finalRotation == 270f) {
                // For 90 and 270 degrees the image height runs across the view and its width runs
                // down it, so the scale fits both. Example: width 1080 and bitmap height 1000 give
                // at most 1.08.
                (viewWidth / bitmapHeight).coerceAtMost(viewHeight / bitmapWidth)
            } else {
                (viewWidth / bitmapWidth).coerceAtMost(viewHeight / bitmapHeight)
            }
            
            // 确保基础缩放已初始化
            if (baseScale == -1f) {
                baseScale = (viewWidth / bitmapWidth).coerceAtMost(viewHeight / bitmapHeight)
            }
        }

        // Every frame of the 300 ms animation rebuilds imageMatrix from scratch: interpolated
        // uniform scale, then centering, then rotation about the view center. Nothing carries over
        // between frames.
        ObjectAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as Float
                scale = oldRotation + degrees * fraction

                bitmap?.let {
                    val viewWidth = width.toFloat()
                    val viewHeight = height.toFloat()
                    // Linear interpolation between the start and target scale. Example: baseScale
                    // 0.54, target 1.08 and fraction 0.5 give 0.81.
                    val scaleAnim = baseScale + (newBaseScale - baseScale) * fraction

                    imageMatrix.reset()
                    imageMatrix.setScale(scaleAnim, scaleAnim)
                    imageMatrix.postTranslate(
                        (viewWidth - it.width * scaleAnim) / 2,
                        (viewHeight - it.height * scaleAnim) / 2
                    )
                    imageMatrix.postRotate(
                        scale,
                        viewWidth / 2,
                        viewHeight / 2
                    )

                    // Only the final frame records history and clears rotating. The entry holds
                    // copies of the start and end matrices because imageMatrix keeps being reset
                    // in place.
                    if (fraction == 1f) {
                        baseScale = newBaseScale
                        rotating = false

                        // 使用旧矩阵记录变化
                        pushHistory(
                            MatrixChangeOperation(
                                oldRotation,
                                scale,
                                oldMatrix,
                                Matrix(imageMatrix),
                                oldScale,
                                newBaseScale
                            )
                        )
                    }

                    invalidate()
                }
            }
            start()
        }

        imagePath?.let {
            // This snapshot leaves out the two flags, so they take their false defaults. setImage
            // overwrites the entry with a full snapshot when the user leaves this image.
            savedStates[it] = ImageState(
                selectionBoxes = selectionBoxes.toList(),
                rotation = scale,
                matrix = Matrix(imageMatrix),
                borderColor = borderColor
            )
        }
    }

    /**
     * Holds one image's editor state in savedStates. setImage copies the matrix again when it
     * restores the state.
     */
    data class ImageState(
        private val selectionBoxes: List<SelectionBox>,
        private val rotation: Float,
        private val matrix: Matrix,
        private val borderColor: Int,
        private val hasCompletedFirstSelection: Boolean = false,
        private val isIntelligentColorSwitched: Boolean = false
    ) {
        fun getBorderColor(): Int {
            return borderColor
        }

        fun isHasCompletedFirstSelection(): Boolean {
            return hasCompletedFirstSelection
        }

        fun getMatrix(): Matrix {
            return matrix
        }

        fun getRotation(): Float {
            return rotation
        }

        fun getSelectionBoxes(): List<SelectionBox> {
            return selectionBoxes
        }

        fun isIntelligentColorSwitched(): Boolean {
            return isIntelligentColorSwitched
        }
    }

    /**
     * apply redoes an operation and revert undoes it. The box operations do not invalidate the
     * view themselves, so undo and redo call invalidate afterwards.
     */
    interface HistoryOperation {
        fun apply()
        fun revert()
    }

    inner class AddBoxOperation(private val box: SelectionBox) : HistoryOperation {
        /**
         * Redo appends at the end, so a box can return at a different list position, and therefore
         * a different stacking order, than it had before.
         */
        override fun apply() {
            selectionBoxes.add(box)
        }

        override fun revert() {
            selectionBoxes.remove(box)
        }
    }

    // 删除框操作
    inner class RemoveBoxOperation(private val box: SelectionBox) : HistoryOperation {
        override fun apply() {
            selectionBoxes.remove(box)
        }

        /**
         * Undoing a removal appends the box at the end, so the restored box is drawn on top and
         * hit-tested first.
         */
        override fun revert() {
            selectionBoxes.add(box)
        }
    }

    inner class MatrixChangeOperation(
        private val oldRotation: Float,
        private val newRotation: Float,
        private val oldMatrix: Matrix,
        private val newMatrix: Matrix,
        private val oldScale: Float,
        private val newScale: Float
    ) : HistoryOperation {

        /**
         * The matrix is copied on apply and on revert, so later animation frames, which reset
         * imageMatrix in place, cannot alter the matrices stored in this entry.
         */
        override fun apply() {
            scale = newRotation
            imageMatrix = Matrix(newMatrix)
            baseScale = newScale
            invalidate()
        }

        override fun revert() {
            scale = oldRotation
            imageMatrix = Matrix(oldMatrix)
            baseScale = oldScale
            invalidate()
        }
    }

    inner class RectChangeOperation(
        private val box: SelectionBox,
        private val oldRect: RectF,
        private val newRect: RectF
    ) : HistoryOperation {

        /**
         * A fresh copy is made each time because dragTo edits the box's rect in place, which would
         * otherwise change the stored rectangles.
         */
        override fun apply() {
            box.setRect(RectF(newRect))
        }

        override fun revert() {
            box.setRect(RectF(oldRect))
        }
    }

    fun getEditedImage(): Bitmap? {
        // The output is cut from what the view shows, at view resolution rather than bitmap
        // resolution.
        val bmp = bitmap ?: return null

        // 1. 先算出原图在屏幕上的边界矩形
        val tmpRect = RectF(
            0f, 0f,
            bmp.width.toFloat(), bmp.height.toFloat()
        )
        // mapRect 只变换这个矩形，不会修改任何 Matrix
        imageMatrix.mapRect(tmpRect)

        // 2. 和 View 边界取交集，得到可见矩形
        val left   = tmpRect.left.coerceAtLeast(0f)
        // Clamps the mapped bitmap bounds to the view. Example: mapped bounds -50, 100, 1130, 700
        // in a 1080-pixel-wide view give a 1080 by 600 result.
        val top    = tmpRect.top.coerceAtLeast(0f)
        val right  = tmpRect.right.coerceAtMost(width.toFloat())
        val bottom = tmpRect.bottom.coerceAtMost(height.toFloat())

        val cropW = (right - left).toInt()
        val cropH = (bottom - top).toInt()
        // When nothing is visible, or the view has no size yet, the method returns null instead of
        // an empty bitmap.
        if (cropW <= 0 || cropH <= 0) return null

        // 3. 一次性把变换后的图像以及所有框线都绘制到离屏 Bitmap
        val result = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            // 把原点移动到可见区域左上角
            translate(-left, -top)
            // draw() 会同时绘制原始 bitmap 以及所有通过 imageMatrix 变换过的 SelectionBox
            val wasSelected = boxSelected
            // The selection is hidden while drawing so the delete button and corner dots are not
            // baked into the output, then restored.
            boxSelected = false
            // View.draw renders the background, then onDraw, then any children, all shifted by the
            // translate above.
            this@LuxuryImageEditorView.draw(this)
            boxSelected = wasSelected
        }
        return result
    }

    fun getCurrentHistoryIndex(): Int {
        return historyIndex
    }

    /**
     * Sets the index without checking it. Values outside -1 through history.size - 1 make undo or
     * redo index past the list.
     */
    fun setCurrentHistoryIndex(newIndex: Int) {
        historyIndex = newIndex
    }

    fun getBorderColorIsRed(): Boolean {
        return borderColorIsRed
    }

    fun setActivityColorDecision(useYellow: Boolean) {
        // 空实现
    }

    // 判断框所覆盖的区域是否为红色的工具方法
    private fun isBoxRed(box: SelectionBox): Boolean {
        // Returns false when there is no bitmap, for boxes under 400 square bitmap pixels, and
        // when sampling throws.
        val bmp = bitmap ?: return false
        return try {
            // 检查框的大小，过小的框判断为非红色
            val boxArea = box.getRect().width() * box.getRect().height()
            if (boxArea < 400f) { // 面积小于400（20x20）的框判断为非红色
                return false
            }
            
            // 检查框覆盖的区域是否大部分是红色
            isRedRegion(bmp, box.getRect())
        } catch (e: Exception) {
            false
        }
    }

    // 检查图片区域是否为红色的工具方法
    private fun isRedRegion(bitmap: Bitmap, region: RectF): Boolean {
        var redPixels = 0
        var totalPixels = 0
        
        // Samples a 20 by 20 grid starting at the box's left and top. Each step is one twentieth
        // of the size, so the last sample falls one step short of right and bottom. Example: a 200
        // by 100 box at 0,0 samples x from 0 to 190 by 10 and y from 0 to 95 by 5.
        val stepX = region.width() / 20f
        val stepY = region.height() / 20f
        
        for (dx in 0..19) {
            for (dy in 0..19) {
                val x = (region.left + dx * stepX).toInt()
                val y = (region.top + dy * stepY).toInt()
                
                // Samples outside the bitmap are skipped and left out of the total, so the ratio
                // covers only points inside the image.
                if (x >= 0 && x < bitmap.width && y >= 0 && y < bitmap.height) {
                    val pixel = bitmap.getPixel(x, y)
                    if (isRedPixel(pixel)) {
                        redPixels++
                    }
                    totalPixels++
                }
            }
        }
        
        // 如果超过50%的像素是红色，则认为是红色区域
        val redRatio = if (totalPixels > 0) redPixels.toFloat() / totalPixels else 0f
        // Strictly more than half of the sampled points must be red. With no samples the ratio is
        // 0, which gives false.
        return redRatio > 0.5f
    }
    
    // 判断像素是否为红色的工具方法
    private fun isRedPixel(pixel: Int): Boolean {
        val hsv = FloatArray(3)
        Color.RGBToHSV(Color.red(pixel), Color.green(pixel), Color.blue(pixel), hsv)
        
        // 红色的HSV范围：色相在300-20度之间（包含粉色/玫红色），饱和度>0.3，明度>0.25
        val hue = hsv[0]
        val saturation = hsv[1]
        val value = hsv[2]
        
        // Hue wraps around 0, so the red band is the union of 300 to 360 degrees and 0 to 20
        // degrees.
        return (hue >= 300f || hue <= 20f) && saturation > 0.3f && value > 0.25f
    }

    /**
     * Checks the last box in list order, which is the one most recently added or restored.
     */
    fun isLastBoxRed(): Boolean {
        return if (selectionBoxes.isNotEmpty()) {
            isBoxRed(selectionBoxes.last())
        } else {
            false
        }
    }

    companion object
}
