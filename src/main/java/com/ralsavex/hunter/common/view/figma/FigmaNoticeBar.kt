/*
 * Builds a horizontal notice banner from child views made in code: an optional icon, a title that
 * takes the leftover width, and an action label with an arrow grouped in one sub-container. The
 * init block adds the children once, reads XML attributes into the private state fields, and then
 * calls refresh. refresh is the only place that turns those fields into background, padding,
 * visibility and text, so update sets the fields first and then calls it.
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
 * Figma 通知横幅
 * - 细粒度布局：容器背景色 + 图标 + 文字 + 操作文字 + 箭头
 */
class FigmaNoticeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read once, so the view keeps the density it was created with for every dpToPx call and for
     * the corner radius.
     */
    private val density = resources.displayMetrics.density
    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val actionContainer = LinearLayout(context)
    private val actionView = TextView(context)
    private val arrowView = ImageView(context)

    private var text: CharSequence = ""
    private var rounded = false
    private var showIcon = false
    private var showAction = false
    private var actionText: CharSequence = "查看"
    private var iconResId: Int = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val iconSize = dpToPx(12f)
        iconView.layoutParams = LayoutParams(iconSize, iconSize).apply {
            marginEnd = dpToPx(4f)
        }
        addView(iconView)

        // Zero width with weight 1 gives the title all the space left after the icon and the
        // action group, which pushes the action group to the right edge.
        titleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        titleView.setTextColor(resolveColor(R.color.my))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        titleView.setIncludeFontPadding(false)
        addView(titleView)

        actionContainer.orientation = HORIZONTAL
        actionContainer.gravity = Gravity.CENTER_VERTICAL
        actionContainer.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = dpToPx(4f)
        }

        actionView.setTextColor(resolveColor(R.color.my))
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        actionView.setIncludeFontPadding(false)

        val arrowSize = dpToPx(6f)
        arrowView.layoutParams = LayoutParams(arrowSize, arrowSize).apply {
            marginStart = dpToPx(2f)
        }
        arrowView.setImageResource(R.drawable.a5l)

        actionContainer.addView(actionView)
        actionContainer.addView(arrowView)
        addView(actionContainer)

        // Without an AttributeSet the fields keep their defaults. An attribute missing from the
        // XML falls back to the field's default, and the indices are positions in the
        // FigmaNoticeBar styleable.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.FigmaNoticeBar)
            try {
                text = a.getString(5) ?: ""
                rounded = a.getBoolean(2, false)
                showIcon = a.getBoolean(4, false)
                showAction = a.getBoolean(3, false)
                iconResId = a.getResourceId(1, 0)
                actionText = a.getString(0) ?: actionText
            } finally {
                a.recycle()
            }
        }

        refresh()
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Rounds to the nearest pixel: at density 2.75, 12dp gives 33.0 + 0.5, which becomes 33, and
     * 6dp gives 16.5 + 0.5, which becomes 17.
     */
    private fun dpToPx(value: Float): Int = (value * density + 0.5f).toInt()

    private fun refresh() {
        // A new drawable is built on each refresh so that a change to rounded takes effect; when
        // rounded is false the corners stay square.
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(resolveColor(R.color.mx))
            if (rounded) cornerRadius = 8f * density
        }
        background = bg

        val horizontal = dpToPx(12f)
        val vertical = dpToPx(6f)
        setPadding(horizontal, vertical, horizontal, vertical)

        // The icon shows only when the flag is set and a resource id was given; an id of 0 hides
        // it even if showIcon is true.
        if (showIcon && iconResId != 0) {
            iconView.setImageResource(iconResId)
            iconView.visibility = VISIBLE
        } else {
            iconView.visibility = GONE
        }

        titleView.text = text

        if (showAction) {
            actionView.text = actionText
            actionContainer.visibility = VISIBLE
        } else {
            actionContainer.visibility = GONE
        }
    }

    /**
     * Each parameter defaults to the current field, so a caller can pass one named argument to
     * change only that setting.
     */
    @JvmOverloads
    fun update(
        text: CharSequence = this.text,
        rounded: Boolean = this.rounded,
        showIcon: Boolean = this.showIcon,
        showAction: Boolean = this.showAction,
        iconResId: Int = this.iconResId,
        actionText: CharSequence = this.actionText
    ) {
        this.text = text
        this.rounded = rounded
        this.showIcon = showIcon
        this.showAction = showAction
        this.iconResId = iconResId
        this.actionText = actionText
        refresh()
    }

    /**
     * Sets only the arrow image, which refresh never touches, so the choice survives later update
     * calls.
     */
    fun setActionArrow(@DrawableRes res: Int) {
        arrowView.setImageResource(res)
    }

    companion object
}
