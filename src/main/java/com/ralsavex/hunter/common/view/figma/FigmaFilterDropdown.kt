/*
 * Shows a single-line filter label followed by a small arrow icon, both colored according to one
 * of three states. The state and label can come from XML attributes during construction or later
 * from setStateAndText. Either way, refreshAppearance rereads the two fields and reapplies the
 * text, color, arrow rotation, enabled flag and alpha, so it must run after any change to them.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralsavex.hunter.R

class FigmaFilterDropdown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class State {
        DEFAULT,
        SELECTED,
        DISABLED,
    }

    private val density = resources.displayMetrics.density

    private val label = TextView(context)
    private val arrowView = ImageView(context)
    private var state: State = State.DEFAULT
    /**
     * Default label, used when neither XML nor setStateAndText supplies one.
     */
    private var text: CharSequence = "品牌型号"

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        label.includeFontPadding = false
        label.setSingleLine(true)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        arrowView.setImageResource(R.drawable.a5k)
        addView(arrowView, LayoutParams(dpToPx(10f), dpToPx(10f)).apply {
            marginStart = dpToPx(4f)
        })

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FigmaFilterDropdown)
            try {
                // Attribute 0: state index, attribute 1: label text
                val stateIndex = typedArray.getInt(0, 0)
                // An out-of-range index falls back to DEFAULT: 1 gives SELECTED, while 5 gives
                // DEFAULT.
                state = State.values().getOrElse(stateIndex) { State.DEFAULT }
                typedArray.getString(1)?.let { value -> text = value }
            } finally {
                // Recycled in finally so the array is released even if reading fails.
                typedArray.recycle()
            }
        }

        // Runs after the attributes are read so the XML values show on the first draw.
        refreshAppearance()
    }

    @JvmOverloads
    fun setStateAndText(newState: State, newText: CharSequence) {
        state = newState
        text = newText
        refreshAppearance()
    }

    /**
     * Only swaps the drawable. The state, text and rotation are left untouched.
     */
    fun setArrowIcon(resId: Int) {
        arrowView.setImageResource(resId)
    }

    private fun refreshAppearance() {
        label.text = text
        val textColor = when (state) {
            State.DEFAULT -> R.color.mc
            State.SELECTED -> R.color.me
            State.DISABLED -> R.color.md
        }
        label.setTextColor(resolveColor(textColor))
        // Flips the arrow to point the other way while the view is selected.
        arrowView.rotation = if (state == State.SELECTED) 180f else 0f
        // The arrow is tinted with the same color as the text.
        arrowView.setColorFilter(resolveColor(textColor), PorterDuff.Mode.SRC_IN)
        // DISABLED turns off clicks and dims the view slightly. The other two states stay enabled
        // at full opacity.
        isEnabled = state != State.DISABLED
        alpha = if (state == State.DISABLED) 0.9f else 1f
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()
}
