/*
 * Builds a horizontal form row: a bold title at its natural width, a bold value text that fills
 * the remaining width and is right-aligned, and a small fixed-size icon at the end. The init block
 * adds the three children in that order, reads optional XML attributes into the title, value and
 * checked fields, then calls refresh. setData replaces all three fields and calls refresh again.
 * refresh is the only place that copies these fields into the child views, and the checked flag
 * affects only the value text's color.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

/** 表单选择行：标题 + 值 + 箭头 */
class FigmaSelectRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 14dp at density 2.75
     * gives 38.5 + 0.5, which becomes 39px.
     */
    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    private fun resolveColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val iconView = ImageView(context).apply {
        setImageResource(R.drawable.a5l)
    }

    /**
     * These defaults stay in place when the row is built in code or when an XML attribute is
     * missing.
     */
    private var title: CharSequence = "标题"
    private var value: CharSequence = "请选择"
    private var checked: Boolean = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 横向 14 / 纵向 16，最小高度 54
        setBackgroundColor(resolveColor(R.color.n6))
        val ph = dpToPx(14f); val pv = dpToPx(16f)
        setPadding(ph, pv, ph, pv)
        setMinimumHeight(dpToPx(54f))

        titleView.apply {
            setTextColor(resolveColor(R.color.n7))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            includeFontPadding = false
        }
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        valueView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            gravity = Gravity.END
            includeFontPadding = false
        }
        // A width of 0 with weight 1 makes the value text absorb all space left after the title
        // and icon, so a long value gets squeezed instead of the title.
        addView(valueView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginEnd = dpToPx(6f) // 标题与 value 之间由 weight 撑开
        })

        addView(iconView, LayoutParams(dpToPx(5f), dpToPx(9f)).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        // attrs is null for rows built in code, so the whole block is skipped and the defaults are
        // kept.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.FigmaSelectRow)
            try {
                // 属性下标：0 是否已选，1 标题，2 值
                checked = ta.getBoolean(0, false)
                // getString returns null for an unset attribute, so the default text is kept.
                ta.getString(1)?.let { t -> title = t }
                ta.getString(2)?.let { v -> value = v }
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                ta.recycle()
            }
        }
        // Needed even without attrs, so the default texts and the unchecked color appear.
        refresh()
    }

    /** 便捷设置：标题 / 值 / 是否已选 */
    @JvmOverloads
    fun setData(title: CharSequence, value: CharSequence, checked: Boolean = false) {
        this.title = title
        this.value = value
        // checked defaults to false, so a call that omits it resets the value to the unselected
        // color.
        this.checked = checked
        refresh()
    }

    private fun refresh() {
        titleView.text = title
        valueView.text = value
        // 选中 value = n8 / 未选 n9
        valueView.setTextColor(resolveColor(if (checked) R.color.n8 else R.color.n9))
    }
}
