/*
 * Builds a search field row from views made in code: an optional back icon, then a weighted
 * container holding a search icon, a single-line hint and an optional right action icon. init
 * creates the views once, reads XML attributes into the state fields and calls refresh. refresh
 * applies the background, hint and visibilities from those fields, and update sets the fields
 * before calling it. Icons set through the setters are not part of that state, so refresh leaves
 * them as they are.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

/**
 * Figma 搜索输入框
 * - 细粒度布局：左图标（可选） + 搜索容器（背景 + 搜索图标 + 提示文本 + 右侧操作图标）
 */
class FigmaSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val backIconView = ImageView(context)
    private val searchContainer = LinearLayout(context)
    private val searchIconView = ImageView(context)
    private val hintView = TextView(context)
    private val rightActionView = ImageView(context)

    private var hint: CharSequence = "请输入搜索内容"
    private var selected = false
    private var showBackIcon = false
    private var showRightAction = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // The back icon gets a default image here; setBackIcon replaces it later.
        val leftSize = dpToPx(20f)
        backIconView.layoutParams = LayoutParams(leftSize, leftSize).apply {
            marginEnd = dpToPx(8f)
        }
        backIconView.setImageResource(R.drawable.a5j)
        addView(backIconView)

        searchContainer.orientation = HORIZONTAL
        searchContainer.gravity = Gravity.CENTER_VERTICAL
        val containerPaddingH = dpToPx(12f)
        val containerPaddingV = dpToPx(8f)
        searchContainer.setPadding(containerPaddingH, containerPaddingV, containerPaddingH, containerPaddingV)
        // Zero width with weight 1 lets the container fill the rest of the row after the back
        // icon.
        addView(
            searchContainer,
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        )

        val searchIconSize = dpToPx(15f)
        searchIconView.layoutParams = LayoutParams(searchIconSize, searchIconSize).apply {
            marginEnd = dpToPx(6f)
        }
        searchIconView.setImageResource(R.drawable.a5n)
        searchContainer.addView(searchIconView)

        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        hintView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        hintView.includeFontPadding = false
        hintView.isSingleLine = true
        // Weight 1 inside the container pushes the right action icon to the container's end, and
        // single-line keeps a long hint on one line.
        searchContainer.addView(
            hintView,
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        )

        val rightSize = dpToPx(18f)
        rightActionView.layoutParams = LayoutParams(rightSize, rightSize).apply {
            marginStart = dpToPx(6f)
        }
        // No image is set here, so this view stays empty until setRightActionIcon is called.
        searchContainer.addView(rightActionView)

        // Without attributes the fields keep their defaults, and a missing hint attribute keeps
        // the default hint. The indices are positions in the FigmaSearchBar styleable.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.FigmaSearchBar)
            try {
                selected = a.getBoolean(0, false)
                hint = a.getString(1) ?: hint
                showBackIcon = a.getBoolean(2, false)
                showRightAction = a.getBoolean(3, false)
            } finally {
                a.recycle()
            }
        }

        refresh()
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    private fun dpToPx(value: Float): Int = (value * density + 0.5f).toInt()

    private fun refresh() {
        val container = searchContainer
        // selected changes only the fill colour; the stroke, corner radius and hint colour are the
        // same in both states.
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8f * density
            setColor(resolveColor(if (selected) R.color.n2 else R.color.n4))
            // A 0.5dp stroke can round down to 0px on low density (0.5 × 0.75 + 0.5 = 0.875, which
            // becomes 0), so coerceAtLeast keeps the stroke at least 1px wide.
            setStroke(dpToPx(0.5f).coerceAtLeast(1), resolveColor(R.color.n1))
        }
        container.background = bg

        hintView.text = hint
        hintView.setTextColor(resolveColor(R.color.n3))

        backIconView.visibility = if (showBackIcon) VISIBLE else GONE
        rightActionView.visibility = if (showRightAction) VISIBLE else GONE
    }

    /**
     * Each parameter defaults to the current field value, so callers change only the arguments
     * they pass.
     */
    @JvmOverloads
    fun update(
        selected: Boolean = this.selected,
        hint: CharSequence = this.hint,
        showBackIcon: Boolean = this.showBackIcon,
        showRightAction: Boolean = this.showRightAction,
    ) {
        this.selected = selected
        this.hint = hint
        this.showBackIcon = showBackIcon
        this.showRightAction = showRightAction
        refresh()
    }

    fun setBackIcon(@DrawableRes res: Int) {
        backIconView.setImageResource(res)
    }

    fun setRightActionIcon(@DrawableRes res: Int) {
        rightActionView.setImageResource(res)
    }

    fun setSearchIcon(@DrawableRes res: Int) {
        searchIconView.setImageResource(res)
    }

    companion object
}
