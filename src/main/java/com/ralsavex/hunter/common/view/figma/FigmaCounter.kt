/*
 * A horizontal stepper widget: a minus button, a bold number and a plus button sit inside a
 * rounded, outlined background. Each button click steps the public value by one through its
 * clamping setter, which refreshes the text and enables or dims each button at the range bounds,
 * then reports the result through onValueChange. setRange stores new bounds and reassigns the
 * value so it is clamped again. SymbolButton is drawn by hand as a filled circle with a horizontal
 * bar, plus a vertical bar for the plus button.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R

@NBSInstrumented
class FigmaCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val minusButton = SymbolButton(context, isPlus = false)
    private val plusButton = SymbolButton(context, isPlus = true)
    private val valueText = TextView(context)
    private val density = resources.displayMetrics.density

    private var minValue = 0

    private var maxValue = Int.MAX_VALUE

    // Backing value; the XML attribute is written here without clamping
    private var currentValue = 0

    /**
     * Setting clamps to minValue..maxValue and refreshes the views, so with range 0..5 assigning 9
     * stores 5 and disables plus; coerceIn throws if minValue is greater than maxValue.
     */
    var value: Int
        get() = currentValue
        set(v) {
            currentValue = v.coerceIn(minValue, maxValue)
            updateViews()
        }

    /**
     * Invoked only from the two click listeners, so programmatic assignments and setRange never
     * fire it.
     */
    var onValueChange: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val p = dpToPx(3f)
        setPadding(p, p, p, p)

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToFloatPx(12f)
            setColor(resolveColor(android.R.color.transparent))
            setStroke(dpToPx(1f), resolveColor(R.color.m6))
        }

        // Buttons are a fixed 18dp square, which keeps the circle SymbolButton draws with radius
        // width / 2 inside its bounds.
        val btnSize = dpToPx(18f)
        addView(minusButton, LinearLayout.LayoutParams(btnSize, btnSize))

        valueText.setTextColor(resolveColor(R.color.m5))
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        valueText.setTypeface(valueText.typeface, Typeface.BOLD)
        valueText.gravity = Gravity.CENTER
        valueText.includeFontPadding = false
        val textMargin = dpToPx(12f)
        addView(valueText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = textMargin
            marginEnd = textMargin
        })

        addView(plusButton, LinearLayout.LayoutParams(btnSize, btnSize))

        minusButton.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // The decrement goes through the setter, so it is clamped, and the callback receives
            // the stored value; a button at its bound is disabled and gets no clicks.
            value--; onValueChange?.invoke(value)
        }
        plusButton.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            value++; onValueChange?.invoke(value)
        }

        // Attribute index 0 is written straight into the backing field, bypassing the setter;
        // recycle runs in finally even if reading fails.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.FigmaCounter)
            try {
                currentValue = ta.getInt(0, 0)
            } finally {
                ta.recycle()
            }
        }

        // Without this call the text stays empty and both buttons stay enabled until the first
        // change.
        updateViews()
    }

    private fun resolveColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    private fun updateViews() {
        valueText.text = value.toString()
        // At value 0 with the default range, minus is disabled and drawn at 40% opacity while plus
        // stays fully opaque.
        minusButton.isEnabled = value > minValue
        plusButton.isEnabled = value < maxValue
        minusButton.alpha = if (minusButton.isEnabled) 1f else 0.4f
        plusButton.alpha = if (plusButton.isEnabled) 1f else 0.4f
    }

    private fun dpToFloatPx(dp: Float): Float = dp * density

    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 2.625 gives 7.875 + 0.5 = 8.375, truncated
     * to 8.
     */
    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun setRange(min: Int, max: Int) {
        minValue = min
        maxValue = max
        // Self-assignment re-runs the setter, e.g. value 8 after setRange(0, 5) becomes 5 and the
        // buttons update, without calling onValueChange.
        value = value
    }

    /**
     * Declared inner so onDraw can use the counter's resolveColor and dpToFloatPx.
     */
    inner class SymbolButton(
        context: Context,
        private val isPlus: Boolean
    ) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * Colors are resolved on every draw, and the same paint is reused for the fill and then
         * the stroked symbol.
         */
        public override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()

            // Background
            paint.style = Paint.Style.FILL
            paint.color = resolveColor(R.color.m3)
            canvas.drawCircle(w / 2, h / 2, w / 2, paint)

            // Symbol
            paint.color = resolveColor(R.color.m4)
            paint.strokeWidth = dpToFloatPx(1.5f)
            paint.strokeCap = Paint.Cap.ROUND

            // Each bar reaches a quarter of the width either side of the centre, so at 36px wide
            // it runs from 9 to 27.
            val l = w * 0.25f
            canvas.drawLine(w / 2 - l, h / 2, w / 2 + l, h / 2, paint)
            if (isPlus) canvas.drawLine(w / 2, h / 2 - l, w / 2, h / 2 + l, paint)
        }
    }
}
