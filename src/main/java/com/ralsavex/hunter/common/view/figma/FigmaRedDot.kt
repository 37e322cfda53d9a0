/*
 * Draws a red number badge as a single TextView whose diameter, text size and side padding depend
 * on a Style value. init sets the fixed text attributes, reads a style index and optional text
 * from XML, and then calls refresh. setStyleAndText and setCount change the style and text and
 * call refresh again.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

/**
 * Figma 红点（数字角标）
 * - 三种样式：大、小、超过 99
 */
class FigmaRedDot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    enum class Style { BIG, OVER99, SMALL }

    private val density = resources.displayMetrics.density
    private var style: Style = Style.BIG

    init {
        gravity = Gravity.CENTER
        includeFontPadding = false
        setTextColor(resolveColor(R.color.n0))
        setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.FigmaRedDot)
            try {
                val idx = a.getInt(0, 0)
                // An index outside the enum range falls back to BIG instead of throwing.
                style = Style.values().getOrElse(idx) { Style.BIG }
                a.getString(1)?.let { text = it }
            } finally {
                a.recycle()
            }
        }
        refresh()
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    private fun scaleByDensity(value: Float): Float = value * density

    private fun dpToPx(value: Float): Int = (value * density + 0.5f).toInt()

    private fun refresh() {
        // Each pair is the badge diameter in dp and the text size in sp.
        val (size, textSizeSp) = when (style) {
            Style.BIG -> 14f to 9f
            Style.SMALL -> 12f to 8f
            Style.OVER99 -> 14f to 6f
        }

        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        // Minimum width and height both equal the diameter, so a short label gives a square box;
        // for example, 14dp at density 3 gives 42px.
        val diameter = dpToPx(size)
        minHeight = diameter
        minWidth = diameter

        val horizontal = if (style == Style.OVER99) dpToPx(3f) else 0
        setPadding(horizontal, 0, horizontal, 0)

        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The radius is half the diameter in px, so a square badge becomes a circle, and the
            // wider OVER99 badge with its side padding becomes a pill.
            cornerRadius = scaleByDensity(size) / 2f
            setColor(resolveColor(R.color.mz))
        }
        background = bg
    }

    fun setStyleAndText(style: Style, text: CharSequence) {
        this.style = style
        setText(text)
        refresh()
    }

    /**
     * Counts above 99 show "99+". Any other value, including zero or a negative number, shows its
     * digits in BIG style. SMALL is reached only through XML or setStyleAndText.
     */
    fun setCount(count: Int) {
        if (count > 99) {
            setStyleAndText(Style.OVER99, "99+")
        } else {
            setStyleAndText(Style.BIG, count.toString())
        }
    }
}
