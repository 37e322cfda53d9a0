/*
 * Renders a single-line filter chip whose background and text colors depend on a selected flag
 * read from XML. The flag and label are read once in init. applyStyle then paints a 4dp rounded
 * background, sets the padding and a 36dp minimum height, and shows the label. applyStyle is
 * private and only init calls it, so the look is fixed after construction.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.ralsavex.hunter.R

class FigmaFilterSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private var selected = false
    /**
     * Default label, used when the XML gives none.
     */
    private var text: CharSequence = "选中项"

    init {
        gravity = Gravity.CENTER
        includeFontPadding = false
        setSingleLine(true)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FigmaFilterSelector)
            try {
                // Attribute 0: selected flag, attribute 1: label text
                selected = typedArray.getBoolean(0, false)
                typedArray.getString(1)?.let { value -> text = value }
            } finally {
                typedArray.recycle()
            }
        }
        applyStyle()
    }

    private fun applyStyle() {
        // The selected and unselected states each take their own pair of background and text
        // colors.
        val bgRes = if (selected) R.color.mh else R.color.mf
        val textRes = if (selected) R.color.mi else R.color.mg
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 4f * density
            setColor(resolveColor(bgRes))
        }
        setTextColor(resolveColor(textRes))
        setPadding(dpToPx(12f), 0, dpToPx(12f), 0)
        // Sets both the TextView minimum and the View minimum so the chip never measures shorter
        // than 36dp.
        minHeight = dpToPx(36f)
        minimumHeight = dpToPx(36f)
        // Passes this class's own text field, which holds either the default label or the XML
        // value.
        setText(text)
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()
}
