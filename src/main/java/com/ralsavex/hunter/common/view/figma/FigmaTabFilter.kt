/*
 * Builds a compact filter chip: an optional leading icon, a single-line label and an optional
 * trailing arrow, laid out in one horizontal row. Three fields (style, state and text) can be
 * seeded from XML attributes in init. They reach the child views only through refresh(), which
 * derives the background, label and arrow colour, child visibility, arrow rotation and the enabled
 * flag from them. bind() replaces all three at once and calls refresh(). setLeadingIcon and
 * setTrailingArrow swap only the drawables.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

class FigmaTabFilter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Style {
        DROPDOWN,
        ICON,
        TEXT,
    }

    enum class State {
        DEFAULT,
        SELECTED,
        DISABLED,
    }

    companion object

    /**
     * Read once at construction. It is shared by dpToPx and the corner radius in refresh().
     */
    private val density = resources.displayMetrics.density

    private val iconView = ImageView(context)
    private val labelView = TextView(context)
    private val arrowView = ImageView(context)

    /**
     * Changing any of these three fields has no visible effect until refresh() runs.
     */
    private var style: Style = Style.DROPDOWN
    private var state: State = State.DEFAULT
    private var text: CharSequence = "快捷筛选"

    private fun resolveColor(id: Int): Int = ContextCompat.getColor(context, id)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // For example, at density 2.0 this is (16 × 2 + 0.5).toInt() = 32 px.
        val iconSize = dpToPx(16f)
        iconView.layoutParams = LayoutParams(iconSize, iconSize).apply { marginEnd = dpToPx(3f) }
        iconView.setImageResource(R.drawable.a5m)
        addView(iconView)

        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        labelView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        labelView.includeFontPadding = false
        labelView.isSingleLine = true
        addView(labelView)

        val arrowSize = dpToPx(10f)
        arrowView.layoutParams = LayoutParams(arrowSize, arrowSize).apply { marginStart = dpToPx(4f) }
        arrowView.setImageResource(R.drawable.a5k)
        addView(arrowView)

        // A view built in code has no attrs, so it keeps DROPDOWN, DEFAULT and the default text
        // until bind() is called.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.FigmaTabFilter)
            try {
                val vValues = Style.values()
                // Attribute indices follow the order of the R.styleable.FigmaTabFilter array: 1 is
                // the style, 0 the state and 2 the text. An out-of-range index keeps the field
                // default instead of throwing.
                val vIndex = array.getInt(1, 0)
                style = if (vIndex in 0..vValues.lastIndex) vValues[vIndex] else style
                val sValues = State.values()
                val sIndex = array.getInt(0, 0)
                state = if (sIndex in 0..sValues.lastIndex) sValues[sIndex] else state
                array.getString(2)?.let { text = it }
            } finally {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                array.recycle()
            }
        }
        // This runs after the attribute reads, so the first layout already reflects the XML
        // values.
        refresh()
    }

    /**
     * Rounds to the nearest pixel. For example, 12dp at density 1.5 gives 18 + 0.5 = 18.5, which
     * truncates to 18.
     */
    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    private fun refresh() {
        // A fresh drawable is built on every call. Only DISABLED selects the second background
        // colour.
        val bgColor = if (state != State.DISABLED) R.color.ma else R.color.mb
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = density * 4f
            setColor(resolveColor(bgColor))
        }
        background = bg
        val padding = dpToPx(12f)
        setPadding(padding, 0, padding, 0)
        minimumHeight = dpToPx(28f)

        // This colour also tints the arrow below, so the label and arrow always match for a given
        // state.
        val textColor: Int = when (state) {
            State.SELECTED -> R.color.mo
            State.DISABLED -> R.color.mn
            State.DEFAULT -> R.color.mm
        }
        labelView.setTextColor(resolveColor(textColor))
        labelView.text = text

        // ICON shows only the icon, DROPDOWN shows only the arrow, and TEXT shows neither.
        iconView.visibility = if (style == Style.ICON) View.VISIBLE else View.GONE
        arrowView.visibility = if (style == Style.DROPDOWN) View.VISIBLE else View.GONE
        arrowView.rotation = if (state == State.SELECTED) 180f else 0f
        arrowView.setColorFilter(resolveColor(textColor), PorterDuff.Mode.SRC_IN)
        // Only the view's enabled flag changes; the child views are not disabled individually.
        isEnabled = state != State.DISABLED
    }

    @JvmOverloads
    fun bind(
        style: Style,
        state: State,
        text: CharSequence,
    ) {
        // All three fields are assigned before the single refresh(), so the view never shows a mix
        // of old and new values.
        this.style = style
        this.state = state
        this.text = text
        refresh()
    }

    /**
     * This does not call refresh(), and the icon stays hidden unless the style is ICON.
     */
    fun setLeadingIcon(res: Int) {
        iconView.setImageResource(res)
    }

    fun setTrailingArrow(res: Int) {
        arrowView.setImageResource(res)
    }
}
