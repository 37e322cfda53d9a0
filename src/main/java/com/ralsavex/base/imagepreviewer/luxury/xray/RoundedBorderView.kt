/*
 * Draws an animated border for a rounded target rectangle: four stroke segments cut from one
 * measured rounded path grow with animProgress until they join into the full outline, while an
 * inset glow frame fades in. scanProgress hides the border from the top downward with a clip and
 * lowers its alpha. updatePath must run whenever the target or corner radius changes, because
 * onDraw reads only the cached PathMeasure and lengths it produces. Setters skip unchanged values
 * and invalidate the padded target area, or the union of old and new areas when the target
 * changes.
 */
package com.ralsavex.base.imagepreviewer.luxury.xray

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import framework.util.display.dimen.DimenUtil
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 预览区域的外框动画层。
 * 沿目标矩形的圆角路径绘制 4 段随进度伸长的描边，并在目标矩形内侧绘制一圈辉光框；
 * 扫描进度从上向下裁掉边框并降低透明度。
 */
class RoundedBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Clamped to 0..1; drives segment length, border alpha, stroke width and glow fade-in.
     */
    private var animProgress = 0f
    /** 扫描进度：从 targetRect.top 向下裁掉边框，并降低透明度。 */
    private var scanProgress = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * A separate paint, so the glow's colour and width never disturb the border paint.
     */
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val targetRect = RectF()
    /**
     * Target inset by half the widest stroke, so the border drawn along it stays inside the
     * target.
     */
    private val strokeRect = RectF()
    private val glowRect = RectF()
    /**
     * Holds the old target during setTargetRect so its area can be invalidated together with the
     * new one.
     */
    private val previousRect = RectF()

    /**
     * Arc bounds reused across path rebuilds; each is the square around one corner.
     */
    private val topRightArc = RectF()
    private val bottomRightArc = RectF()
    private val bottomLeftArc = RectF()
    private val topLeftArc = RectF()

    private val roundedPath = Path()
    /**
     * Null when the target is empty or too small for the stroke, in which case onDraw draws
     * nothing.
     */
    private var pathMeasure: PathMeasure? = null
    /**
     * Perimeter of the rounded path; half of it reaches the opposite corner point, and a quarter
     * is the full length of each of the four segments.
     */
    private var totalLength = 0f
    private var halfLength = 0f
    private var segmentLength = 0f

    private val dirtyRect = Rect()

    private val defaultRadius = DimenUtil.dpToPxFloat(30f)
    private var cornerRadius = defaultRadius

    /** 辉光框相对目标矩形的内缩距离。 */
    private val glowInset = DimenUtil.dpToPxFloat(8f)
    /** 描边基础宽度。 */
    private val strokeWidth = DimenUtil.dpToPxFloat(1f)
    /** 动画进度为 1 时额外增加的描边宽度。 */
    private val strokeExtra = DimenUtil.dpToPxFloat(0.5f)
    private val totalStroke = strokeWidth + strokeExtra

    private val glowStrokeWidth = DimenUtil.dpToPxFloat(1.5f)

    /** 复用 Path 避免主线程频繁分配。 */
    private val segmentPath = Path()
    private val previousDirtyRect = Rect()

    /**
     * Pads by the widest stroke plus 2 px, rounds outward, then limits the result to the view
     * bounds.
     */
    private fun computeDirtyRect(outRect: Rect, rect: RectF) {
        if (rect.isEmpty) {
            outRect.setEmpty()
            return
        }
        val pad = ceil(getInvalidatePadding().toDouble()).toInt()
        outRect.set(
            Math.floor(rect.left.toDouble()).toFloat().toInt() - pad,
            Math.floor(rect.top.toDouble()).toFloat().toInt() - pad,
            Math.ceil(rect.right.toDouble()).toFloat().toInt() + pad,
            Math.ceil(rect.bottom.toDouble()).toFloat().toInt() + pad,
        )
        outRect.intersect(0, 0, width, height)
    }

    /**
     * Widest stroke either paint may use plus 2 px; also used as the clip margin in onDraw.
     */
    private fun getInvalidatePadding() = max(
        strokeWidth + strokeExtra,
        glowStrokeWidth,
    ) + 2f

    /**
     * Used when only drawing parameters change and the target stays put.
     */
    private fun invalidateDirty() {
        computeDirtyRect(dirtyRect, targetRect)
        if (dirtyRect.isEmpty) return
        invalidate(dirtyRect)
    }

    /**
     * Unions the old and new areas so the border is erased at its old place; when one is empty the
     * other is used alone.
     */
    private fun invalidateRects(prev: RectF, current: RectF) {
        computeDirtyRect(dirtyRect, prev)
        computeDirtyRect(previousDirtyRect, current)
        when {
            dirtyRect.isEmpty && previousDirtyRect.isEmpty -> return
            dirtyRect.isEmpty -> dirtyRect.set(previousDirtyRect)
            previousDirtyRect.isEmpty -> Unit
            else -> dirtyRect.union(previousDirtyRect)
        }
        invalidate(dirtyRect)
    }

    /**
     * 根据当前目标矩形和圆角半径构造闭合路径。
     * 路径方向为 topRight -> bottomRight -> bottomLeft -> topLeft。
     */
    private fun updatePath() {
        if (targetRect.isEmpty) {
            pathMeasure = null
            strokeRect.setEmpty()
            glowRect.setEmpty()
            return
        }
        // Half of the maximum stroke width, which is reached at progress 1.
        val inset = totalStroke / 2f
        strokeRect.set(targetRect)
        strokeRect.inset(inset, inset)
        if (strokeRect.width() <= 0f || strokeRect.height() <= 0f) {
            pathMeasure = null
            strokeRect.setEmpty()
            glowRect.setEmpty()
            return
        }

        val left = strokeRect.left
        val top = strokeRect.top
        val right = strokeRect.right
        val bottom = strokeRect.bottom
        // The radius is capped at half the shorter side so opposite arcs never overlap; e.g. a 40
        // px tall strokeRect limits any larger radius to 20 px.
        val radius = min(cornerRadius, min(strokeRect.width(), strokeRect.height()) / 2f)
        val diameter = radius * 2f

        topRightArc.set(right - diameter, top, right, top + diameter)
        bottomRightArc.set(right - diameter, bottom - diameter, right, bottom)
        bottomLeftArc.set(left, bottom - diameter, left + diameter, bottom)
        topLeftArc.set(left, top, left + diameter, top + diameter)

        roundedPath.rewind()
        // Starts at the 45° point of the top-right corner and runs clockwise on screen, ending
        // where it began; since the shape is centrally symmetric, halfway along the path is the
        // matching point of the bottom-left corner.
        roundedPath.arcTo(topRightArc, -45f, 45f, true)
        roundedPath.lineTo(right, bottom - radius)
        roundedPath.arcTo(bottomRightArc, 0f, 90f, false)
        roundedPath.lineTo(left + radius, bottom)
        roundedPath.arcTo(bottomLeftArc, 90f, 90f, false)
        roundedPath.lineTo(left, top + radius)
        roundedPath.arcTo(topLeftArc, 180f, 90f, false)
        roundedPath.lineTo(right - radius, top)
        roundedPath.arcTo(topRightArc, -90f, 45f, false)

        // Not force-closed; the last arc already returns to the start point.
        val measure = PathMeasure(roundedPath, false)
        totalLength = measure.length
        halfLength = totalLength / 2f
        // Each of the four segments is capped at a quarter of the length, so at progress 1 they
        // cover the whole outline.
        segmentLength = totalLength / 4f
        pathMeasure = measure

        // 辉光框在目标矩形内缩 glowInset
        glowRect.set(targetRect)
        // A target less than twice the inset in either dimension leaves no glow.
        glowRect.inset(glowInset, glowInset)
        if (glowRect.width() <= 0f || glowRect.height() <= 0f) {
            glowRect.setEmpty()
        }
    }

    /**
     * 按路径长度截取 [start, end] 一段并绘制。
     */
    private fun drawSegment(canvas: Canvas, pathMeasure: PathMeasure, start: Float, end: Float) {
        segmentPath.rewind()
        // With startWithMoveTo set to true, each segment becomes its own subpath.
        pathMeasure.getSegment(start, end, segmentPath, true)
        canvas.drawPath(segmentPath, paint)
    }

    /**
     * 在目标矩形内侧绘制圆角辉光框，随动画进度淡入。
     */
    private fun drawGlow(canvas: Canvas) {
        if (glowRect.isEmpty) return
        // 进度 0~0.3 内淡入。
        val glowProgress = (animProgress / 0.3f).coerceIn(0f, 1f)
        if (glowProgress <= 0f) return

        // Glow alpha is not lowered by scanProgress; the glow is only cut by the clip, because
        // drawGlow runs inside it.
        glowPaint.color = Color.argb(
            (glowProgress * 255).toInt().coerceIn(0, 255),
            Color.red(GLOW_COLOR),
            Color.green(GLOW_COLOR),
            Color.blue(GLOW_COLOR),
        )
        glowPaint.strokeWidth = glowStrokeWidth
        // Keeps the glow concentric with the border: e.g. radius 30 px and inset 8 px give 22 px,
        // floored at 0 and capped at half the glow's shorter side.
        val glowCorner = (cornerRadius - glowInset)
            .coerceAtLeast(0f)
            .coerceAtMost(min(glowRect.width(), glowRect.height()) / 2f)
        canvas.drawRoundRect(glowRect, glowCorner, glowCorner, glowPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No measure means updatePath found nothing drawable.
        val m = pathMeasure ?: return
        if (targetRect.isEmpty || animProgress <= 0f) return
        // 退场：scanProgress>0 时压 alpha 并 clip 从 targetRect.top 向下。
        if (scanProgress >= 1f) return
        if (scanProgress > 0f) {
            // E.g. top 100, height 200 and scanProgress 0.25 give clipY 150; the border above that
            // line is hidden.
            val clipY = targetRect.top + targetRect.height() * scanProgress
            val clipLeftMargin = getInvalidatePadding()
            // Sides and bottom are widened by the padding so strokes on those edges are not cut;
            // this save pairs with the restore behind the same check at the end.
            canvas.save()
            canvas.clipRect(
                (targetRect.left - clipLeftMargin).coerceAtLeast(0f),
                clipY,
                (targetRect.right + clipLeftMargin).coerceAtMost(width.toFloat()),
                (targetRect.bottom + clipLeftMargin).coerceAtMost(height.toFloat()),
            )
        }

        // Starts at 50 and reaches 255 at progress 0.3; e.g. progress 0.15 gives 152.5.
        val baseAlpha = (50 + 205 * (animProgress / 0.3f).coerceIn(0f, 1f))
        // 退场压 alpha：scanProgress 从 0 推到 1 时 alpha 衰减到 ~40%。
        val fadeAlpha = (1f - scanProgress * 0.6f).coerceIn(0f, 1f)
        // E.g. baseAlpha 152.5 and scanProgress 0.5 give fade 0.7 and alpha int(106.75) = 106.
        val finalAlpha = (baseAlpha * fadeAlpha).toInt().coerceIn(0, 255)
        val color = Color.argb(
            finalAlpha,
            Color.red(GRAY_HOLD),
            Color.green(GRAY_HOLD),
            Color.blue(GRAY_HOLD),
        )
        paint.color = color
        // Width grows to totalStroke at progress 1, the width updatePath insets for.
        paint.strokeWidth = strokeWidth + strokeExtra * animProgress

        val baseSegmentLength = segmentLength * animProgress
        // 4 段：从路径起点、终点和中点向两侧延伸，长度由动画进度驱动。
        val halfSegmentLength = baseSegmentLength

        // Grows both ways from the path start at the top-right corner; e.g. totalLength 400 and
        // progress 0.5 give [0, 50] and [350, 400].
        drawSegment(canvas, m, 0f, halfSegmentLength)
        drawSegment(canvas, m, totalLength - halfSegmentLength, totalLength)

        // Same around the midpoint at the bottom-left corner: [200, 250] and [150, 200]; at
        // progress 1 the four ranges tile all of 0..400.
        drawSegment(canvas, m, halfLength, halfLength + halfSegmentLength)
        drawSegment(canvas, m, halfLength - halfSegmentLength, halfLength)

        // Drawn before restore, so the glow is clipped along with the border.
        drawGlow(canvas)
        if (scanProgress > 0f) {
            canvas.restore()
        }
    }

    fun setCornerRadiusPx(radiusPx: Float?) {
        // Null or non-positive values fall back to the default radius.
        val resolved = radiusPx?.takeIf { it > 0f } ?: defaultRadius
        if (cornerRadius == resolved) return
        cornerRadius = resolved
        // The path must be rebuilt before invalidating, since onDraw reads only the cached
        // measure.
        updatePath()
        invalidateDirty()
    }

    /** 绘制动画进度，控制边框长度和淡入。 */
    fun setAnimProgress(progress: Float) {
        val p = progress.coerceIn(0f, 1f)
        if (animProgress == p) return
        animProgress = p
        // The target is unchanged, so only its padded area is redrawn.
        invalidateDirty()
    }

    /** 设置描边扫描切割进度，同时做 alpha 衰减。 */
    fun setScanProgress(progress: Float) {
        val p = progress.coerceIn(0f, 1f)
        if (scanProgress == p) return
        scanProgress = p
        invalidateDirty()
    }

    /**
     * 设置目标矩形，重建路径并刷新新旧区域。
     */
    fun setTargetRect(rect: RectF) {
        if (targetRect == rect) return
        // The old target is copied before it is overwritten so both regions can be invalidated.
        previousRect.set(targetRect)
        targetRect.set(rect)
        updatePath()
        invalidateRects(previousRect, targetRect)
    }

    companion object {
        /**
         * RGB only; alpha comes from baseAlpha and fadeAlpha in onDraw.
         */
        private const val GRAY_HOLD = 0x979797
        /**
         * RGB only; alpha follows the glow fade-in.
         */
        private const val GLOW_COLOR = 0x2F3235
    }
}
