/*
 * Draws a 20dp speaker icon that switches between on (speaker with two arcs) and off (speaker
 * only) when tapped. The on flag starts true, can be overridden by an XML attribute, and is
 * flipped by the click listener, which redraws and then reports the new state through onToggle.
 * setOn changes the state without calling onToggle. All drawing coordinates are fractions of the
 * view's width and height, so the icon scales with any measured size.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R

/** 行内「音效开/关」控件（20dp 喇叭 Canvas 矢量；on 带两道弧、off 无弧，点击切换） */
@NBSInstrumented
class FigmaSoundToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Returns unrounded pixels, for stroke widths that may be fractional.
     */
    private fun scaleDp(dp: Float): Float = dp * density
    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    private fun resolveColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The path is reused across onDraw calls, and reset clears the previous outline before it is
     * rebuilt.
     */
    private val path = Path()
    private var on: Boolean = true

    /** 状态变更回调（点击后触发，true=开） */
    var onToggle: ((Boolean) -> Unit)? = null

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.FigmaSoundToggle)
            try {
                // 属性下标 0：是否开启
                on = ta.getBoolean(0, true)
            } finally {
                ta.recycle()
            }
        }
        setOnClickListener {
            // The listener flips the state, redraws, then calls onToggle with the new value; a
            // null callback is skipped.
            on = !on
            invalidate()
            onToggle?.invoke(on)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps 20dp unless the parent demands otherwise; at density 3 this is 60px,
        // but an AT_MOST limit of 40 yields 40.
        val s = dpToPx(20f) // 20×20
        setMeasuredDimension(resolveSize(s, widthMeasureSpec), resolveSize(s, heightMeasureSpec))
    }

    public override fun onDraw(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        paint.color = resolveColor(R.color.lz)
        // Style is reset to FILL on every draw because the arc branch leaves the shared paint in
        // STROKE.
        paint.style = Paint.Style.FILL

        // 喇叭主体
        path.reset()
        // At a width of 60px, the body runs from x=7.2 to 16.8 to 27, so its right edge sits just
        // left of the arcs' 0.42 start.
        val bx = w * 0.12f; val lx = w * 0.28f; val rx = w * 0.45f
        val ty = h * 0.38f; val by2 = h * 0.62f
        path.moveTo(bx, ty)
        path.lineTo(lx, ty)
        path.lineTo(rx, h * 0.22f)          // 中部向右扩
        path.lineTo(rx, h * 0.78f)
        path.lineTo(lx, by2)
        path.lineTo(bx, by2)
        path.close()
        canvas.drawPath(path, paint)

        // 声音弧（on）：两道弧，off 时不画
        if (on) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = scaleDp(1.2f)
            paint.strokeCap = Paint.Cap.ROUND
            val a1 = RectF(w * 0.42f, h * 0.32f, w * 0.66f, h * 0.68f)   // 内弧
            // A 110° sweep starting at -55° centers each arc on 0°, so it bulges to the right of
            // the body.
            canvas.drawArc(a1, -55f, 110f, false, paint)
            val a2 = RectF(w * 0.42f, h * 0.22f, w * 0.82f, h * 0.78f)   // 外弧
            canvas.drawArc(a2, -55f, 110f, false, paint)
        }
    }

    fun setOn(value: Boolean) {
        // Does not call onToggle, and skips invalidate when the state is unchanged.
        if (on != value) { on = value; invalidate() }
    }
}
