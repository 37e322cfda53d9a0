/*
 * Draws two L-shaped corner marks, top-right and bottom-left, of a box centred on the target
 * rectangle, whose size, rotation and alpha all follow one progress value. setAnimProgress and
 * setTargetRect each compute the drawn area before and after the change and invalidate only the
 * union of the two, so old marks are erased and new ones painted. computeDirtyRect and onDraw use
 * the same half-size formula, and the dirty area must keep covering the rotated box or stale marks
 * remain. Nothing is drawn while the target is empty or progress is 0.
 */
package com.ralsavex.base.imagepreviewer.luxury.xray

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import framework.util.display.dimen.DimenUtil
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * X-Ray 风格的外扩角标动画绘制层。
 *
 * 在目标矩形的右上角与左下角绘制 L 型折角标：
 * - 随 animProgress 从基准边长 [baseSize] 扩展到目标矩形大小；
 * - 进度 0~0.1 内从 45° 旋转回 0°（[computeAngle]）；
 * - 进度 0~0.15 内淡入，0.5~1 内整体透明度降到一半，0.9~1 内左下角标淡出；
 * - 颜色保持 [HOLD_COLOR]。
 */
class ExpandingBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Clamped progress in 0..1; at 0 neither computeDirtyRect nor onDraw produces anything.
     */
    private var progress = 0f

    /**
     * One paint is shared by both marks; onDraw rewrites its colour before each path, and its
     * width feeds the dirty-rect padding.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DimenUtil.intToPxFloat(1)
    }

    /**
     * Stays empty until setTargetRect is called, which keeps both the dirty area and the drawing
     * empty.
     */
    private val targetRect = RectF()
    /** 右上角折角标路径。 */
    private val path = Path()
    /** 左下角折角标路径。 */
    private val mirrorPath = Path()
    private val armLength = DimenUtil.dpToPx(15f)  // 每条折角臂长
    private val baseSize = DimenUtil.dpToPx(20f)   // 进度为 0 时折角框的基准边长

    // 复用的脏区 Rect：分别记录变化前后的绘制范围
    private val prevDirty = Rect()
    /**
     * Both rects are overwritten on every change; prevDirty must be computed before progress,
     * angle or target is updated, otherwise it describes the new state and the old marks stay on
     * screen.
     */
    private val currDirty = Rect()

    // 当前帧的旋转角度
    private var rotationAngle = computeAngle(0f)

    /** 设置动画进度（0~1），并刷新变化前后的绘制区域。 */
    fun setAnimProgress(progress: Float) {
        // The angle comes from the clamped value, so the check below compares final state; e.g.
        // inputs 1.2 and then 1 give the same state and the second call does nothing.
        val newP = progress.coerceIn(0f, 1f)
        val newAngle = computeAngle(newP)
        if (this.progress == newP && rotationAngle == newAngle) return
        computeDirtyRect(prevDirty, this.progress, rotationAngle)
        this.progress = newP
        rotationAngle = newAngle
        computeDirtyRect(currDirty, newP, newAngle)
        invalidateRects(prevDirty, currDirty)
    }

    /**
     * 设置目标矩形，并刷新变化前后的绘制区域。
     */
    fun setTargetRect(rect: RectF) {
        // RectF equality compares all four edges, so an equal rect skips both the dirty
        // computation and the redraw.
        if (targetRect == rect) return
        computeDirtyRect(prevDirty, progress, rotationAngle)
        targetRect.set(rect)
        computeDirtyRect(currDirty, progress, rotationAngle)
        invalidateRects(prevDirty, currDirty)
    }

    /**
     * 进度 0~0.1 内按余弦缓动从 45° 转到 0°，之后保持 0°。
     */
    private fun computeAngle(progress: Float): Float {
        // Maps progress 0..0.1 onto 0..1; e.g. progress 0.05 gives f = 0.5, cos(π/2) = 0, so the
        // angle is (1 - 0.5) * 45 = 22.5°, while f = 0 gives 45° and f = 1 gives 0°.
        val f = (progress / 0.1f).coerceIn(0f, 1f)
        return (1f - (1f - cos(f * PI).toFloat()) / 2f) * 45f
    }

    private fun computeDirtyRect(outRect: Rect, progress: Float, rotation: Float) {
        // Mirrors the early return in onDraw: when nothing is painted the region is empty and
        // invalidateRects ignores it.
        if (targetRect.isEmpty || progress <= 0f) {
            outRect.setEmpty()
            return
        }

        val center = targetRect.centerX()
        val centerY = targetRect.centerY()
        // Must match the formula in onDraw; e.g. baseSize 20, target width 220 and progress 0.5
        // give (20 + 200 * 0.5) / 2 = 60.
        val halfWidth = (baseSize + (targetRect.width() - baseSize) * progress) / 2f
        val halfHeight = (baseSize + (targetRect.height() - baseSize) * progress) / 2f
        // The bounding box is the same for either sign of the angle, so its absolute value is
        // used; at 45° with both half sizes 10, each dirty half extent is 10 * 0.707 * 2 ≈ 14.1.
        val radians = Math.toRadians(abs(rotation).toDouble())
        val cos = abs(cos(radians)).toFloat()
        val sin = abs(sin(radians)).toFloat()
        // 旋转后外接矩形的半宽高
        val dirtyHalfWidth = halfWidth * cos + halfHeight * sin
        val dirtyHalfHeight = halfWidth * sin + halfHeight * cos
        // Half the stroke plus a 2 px margin, rounded up; a 1 px stroke gives ceil(2.5) = 3.
        val strokePad = ceil((paint.strokeWidth / 2f + 2f).toDouble()).toFloat().toInt()

        // Edges are floored or ceiled outward so the integer rect never cuts through a fractional
        // edge of the box.
        outRect.set(
            floor((center - dirtyHalfWidth).toDouble()).toFloat().toInt() - strokePad,
            floor((centerY - dirtyHalfHeight).toDouble()).toFloat().toInt() - strokePad,
            ceil((center + dirtyHalfWidth).toDouble()).toFloat().toInt() + strokePad,
            ceil((centerY + dirtyHalfHeight).toDouble()).toFloat().toInt() + strokePad,
        )
    }

    private fun invalidateRects(first: Rect, second: Rect) {
        // An empty rect stands for a state with nothing drawn; the sentinels below keep it out of
        // the min and max so only the non-empty rect counts.
        if (first.isEmpty && second.isEmpty) return
        val left = min(
            if (first.isEmpty) Int.MAX_VALUE else first.left,
            if (second.isEmpty) Int.MAX_VALUE else second.left,
        )
        val top = min(
            if (first.isEmpty) Int.MAX_VALUE else first.top,
            if (second.isEmpty) Int.MAX_VALUE else second.top,
        )
        val right = max(
            if (first.isEmpty) Int.MIN_VALUE else first.right,
            if (second.isEmpty) Int.MIN_VALUE else second.right,
        )
        val bottom = max(
            if (first.isEmpty) Int.MIN_VALUE else first.bottom,
            if (second.isEmpty) Int.MIN_VALUE else second.bottom,
        )
        // Clamped to the view bounds because the box may extend past them.
        invalidate(
            left.coerceAtLeast(0),
            top.coerceAtLeast(0),
            right.coerceAtMost(width),
            bottom.coerceAtMost(height),
        )
    }

    /**
     * 以目标矩形中心为基准绘制右上角与左下角的折角标，
     * 折角框大小随进度从基准边长线性扩展到目标矩形大小。
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (targetRect.isEmpty || progress <= 0f) return
        val cx = targetRect.centerX()
        val cy = targetRect.centerY()
        val halfW = (baseSize + (targetRect.width() - baseSize) * progress) / 2f
        val halfH = (baseSize + (targetRect.height() - baseSize) * progress) / 2f

        // Rotation is about the box centre; save and restore are guarded by the same check, which
        // cannot change within this call, so they stay paired.
        if (rotationAngle != 0f) {
            canvas.save()
            canvas.rotate(rotationAngle, cx, cy)
        }

        // Fade-in factor; e.g. progress 0.075 gives 0.5.
        val alphaProgress = (progress / 0.15f).coerceIn(0f, 1f)

        // 进度 0.9~1 时左下角标淡出
        val shrinkProgress = when {
            // E.g. progress 0.95 gives (1 - 0.95) / 0.1 = 0.5, and at 1 the bottom-left mark is
            // fully gone.
            progress <= 0.9f -> 1f
            progress >= 1f -> 0f
            else -> ((1f - progress) / (1f - 0.9f)).coerceIn(0f, 1f)
        }
        // 进度 0.5~1 时整体透明度降到一半
        val bigEnlarge = if (progress <= 0.5f) {
            // E.g. progress 0.75 gives 1 - 0.5 * 0.5 = 0.75.
            1f
        } else if (progress >= 1f) {
            0.5f
        } else {
            1f - ((progress - 0.5f) / 0.5f).coerceIn(0f, 1f) * 0.5f
        }
        val maxEffectiveAlpha = 255 * alphaProgress

        // At progress 0.95 bigEnlarge is 0.55, so top alpha is int(255 * 0.55) = 140 and bottom
        // alpha is int(255 * 0.5 * 0.55) = 70.
        val topAlpha = (maxEffectiveAlpha * bigEnlarge).toInt().coerceIn(0, 255)
        val bottomAlpha = (maxEffectiveAlpha * shrinkProgress * bigEnlarge).toInt().coerceIn(0, 255)

        // A mark whose alpha truncates to 0 is skipped: the bottom-left one at progress 1, and
        // both for progress so small that the fade-in rounds down to 0.
        if (topAlpha > 0) {
            // The path is reused and rewound each frame; the corner sits at the box's top-right
            // and both arms point inward, so they stay within the dirty area.
            path.rewind()
            val x0 = cx + halfW
            val y0 = cy - halfH
            // 右上角折角标
            path.moveTo(x0 - armLength, y0)
            path.lineTo(x0, y0)
            path.lineTo(x0, y0 + armLength)
            // Alpha goes into the top byte and only the RGB part of HOLD_COLOR is kept.
            paint.color = (topAlpha shl 24) or (HOLD_COLOR and 0x00FFFFFF)
            canvas.drawPath(path, paint)
        }

        if (bottomAlpha > 0) {
            mirrorPath.rewind()
            val x0 = cx - halfW
            val y0 = cy + halfH
            // 左下角折角标
            mirrorPath.moveTo(x0 + armLength, y0)
            mirrorPath.lineTo(x0, y0)
            mirrorPath.lineTo(x0, y0 - armLength)
            paint.color = (bottomAlpha shl 24) or (HOLD_COLOR and 0x00FFFFFF)
            canvas.drawPath(mirrorPath, paint)
        }

        if (rotationAngle != 0f) {
            canvas.restore()
        }
    }

    companion object {
        /**
         * RGB only; alpha is supplied per mark in onDraw.
         */
        private const val HOLD_COLOR = 0x4E4E4E
    }
}
