/*
 * Draws a 44×24dp switch as a pill-shaped track with a round knob. The checked flag comes from an
 * XML attribute or from setChecked. A tap toggles it through setChecked and then calls
 * onCheckedChange with the new value. onDraw picks the track color from the state and places the
 * knob at the left or right end.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R

/** 通用开关：椭圆轨道 + 圆形滑块，无描边、无阴影 */
@NBSInstrumented
class FigmaSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private fun scaleDp(dp: Float): Float = dp * density
    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    private fun resolveColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var checked = false

    /** 状态变更回调（用户点击后触发） */
    var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.FigmaSwitch)
            try {
                // 属性下标 0：是否选中
                checked = ta.getBoolean(0, false)
            } finally {
                ta.recycle()
            }
        }
        setOnClickListener {
            // The value always differs here, so setChecked redraws; the callback sees the updated
            // state.
            setChecked(!checked)
            onCheckedChange?.invoke(checked)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 this requests 88×48px, subject to the parent's constraints.
        val w = dpToPx(44f); val h = dpToPx(24f) // 44×24
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    public override fun onDraw(canvas: Canvas) {
        // With a corner radius of h/2, both ends of the track are semicircles.
        val w = width.toFloat(); val h = height.toFloat(); val r = h / 2f
        // 轨道：圆角 r=h/2
        paint.color = resolveColor(if (checked) R.color.na else R.color.n_)
        canvas.drawRoundRect(RectF(0f, 0f, w, h), r, r, paint)
        // 滑块：圆形（直径 = h - 2×pad），pad=2
        val pad = scaleDp(2f)
        // At h=48 and density 2, pad is 4, d is 40 and cr is 20, so the knob's center is 24px from
        // the left edge when unchecked, or w-24 when checked.
        val d = h - 2 * pad
        val cr = d / 2f
        paint.color = resolveColor(R.color.nb)
        val cy = r
        val cx = if (checked) w - pad - cr else pad + cr
        canvas.drawCircle(cx, cy, cr, paint)
    }

    fun setChecked(value: Boolean) {
        // Does nothing when the value is unchanged, and never calls onCheckedChange.
        if (checked != value) { checked = value; invalidate() }
    }

    companion object
}
