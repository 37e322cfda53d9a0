/*
 * A filter tab that shows a single-line label with a rounded bar under it. Size, state and text
 * are read once from XML attributes in init, or set later through bind, and both paths end in
 * updateView. updateView rebuilds the text size, the indicator dimensions and the colour and
 * weight from those three fields, so the fields alone decide what is shown.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

class FigmaFilterTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each Size maps to one SizeSpec in updateView, and its ordinal is matched against the integer
     * stored in the XML attribute.
     */
    enum class Size { LARGE, MEDIUM, SMALL }
    /**
     * SELECTED_LINE is the only state that shows the indicator. The other two set it to GONE, so
     * the bar takes no space under the text.
     */
    enum class State { SELECTED_LINE, SELECTED_PLAIN, UNSELECTED }

    private val textView = TextView(context)
    private val indicator = View(context)

    /**
     * These defaults stay in effect when there are no XML attributes or when an attribute value is
     * out of range.
     */
    private var size: Size = Size.MEDIUM
    private var state: State = State.SELECTED_LINE
    private var text: CharSequence = "选项"

    /**
     * Density is read once at construction, and every dp conversion below uses this value.
     */
    private val density = resources.displayMetrics.density

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        textView.includeFontPadding = false
        textView.isSingleLine = true
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        indicator.background = GradientDrawable().apply {
            setColor(getColor(R.color.mj))
        }
        // The zero size is only a placeholder. updateView sets the width, height and top margin
        // before the first layout.
        val indicatorLp = LayoutParams(0, 0)
        addView(indicator, indicatorLp)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FigmaFilterTab)
            try {
                // Styleable indices: 0 = size, 1 = state, 2 = text
                val safeTabSize = Size.values()
                val tabSizeIndex = a.getInt(0, Size.MEDIUM.ordinal)
                // An integer outside the enum's range keeps the current value instead of throwing,
                // so an unknown value leaves MEDIUM.
                size = if (tabSizeIndex in 0..safeTabSize.lastIndex) safeTabSize[tabSizeIndex] else size

                val safeTabState = State.values()
                val tabStateIndex = a.getInt(1, State.SELECTED_LINE.ordinal)
                state = if (tabStateIndex in 0..safeTabState.lastIndex) safeTabState[tabStateIndex] else state

                text = a.getString(2) ?: text
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                a.recycle()
            }
        }
        // This call is needed even without attrs, because the indicator would otherwise stay 0x0
        // with the default colours.
        updateView()
    }

    private fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    private fun dp(value: Float): Float = value * density
    /**
     * The value is rounded to the nearest pixel. For example, 2.5dp at density 2.75 gives 6.875 +
     * 0.5 = 7.375, which becomes 7px.
     */
    private fun dpInt(value: Float): Int = (value * density + 0.5f).toInt()

    private fun updateView() {
        textView.text = text
        val s = when (size) {
            Size.LARGE -> SizeSpec(18f, 15f, 3f)
            Size.MEDIUM -> SizeSpec(16f, 15f, 2.5f)
            Size.SMALL -> SizeSpec(13f, 12f, 2f)
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.textSizeSp)

        val indicatorLp = indicator.layoutParams as LayoutParams
        indicatorLp.width = dpInt(s.indicatorWidthDp)
        indicatorLp.height = dpInt(s.indicatorHeightDp)
        indicatorLp.topMargin = dpInt(5f)
        indicator.layoutParams = indicatorLp
        (indicator.background as GradientDrawable).cornerRadius = dp(s.indicatorHeightDp) / 2f

        when (state) {
            State.SELECTED_LINE -> {
                textView.setTextColor(getColor(R.color.mk))
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                indicator.visibility = View.VISIBLE
            }
            State.SELECTED_PLAIN -> {
                textView.setTextColor(getColor(R.color.mj))
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                indicator.visibility = View.GONE
            }
            State.UNSELECTED -> {
                textView.setTextColor(getColor(R.color.ml))
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                indicator.visibility = View.GONE
            }
        }
    }

    data class SizeSpec(
        val textSizeSp: Float,
        val indicatorWidthDp: Float,
        val indicatorHeightDp: Float
    )

    /**
     * All three fields are replaced together and then the view is redrawn. No setter changes just
     * one of them.
     */
    fun bind(size: Size, state: State, text: CharSequence) {
        this.size = size
        this.state = state
        this.text = text
        updateView()
    }
}
