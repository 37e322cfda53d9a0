/*
 * Renders a single-line tag label whose look comes from a (style, palette) pair. init reads the
 * style, palette and text from XML attributes and then calls applyStyle(). applyStyle() asks
 * resolveSpec() for a Spec of colour resource ids and builds a rounded background from it. It then
 * applies text colour, weight, size, padding and minimum height, and sets the stored text. A zero
 * id in the Spec means no fill or no stroke. bind() replaces all three fields and applies them
 * again.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

class FigmaTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class Style { SOLID, STROKE, STROKE_LIGHT, GRADIENT }
    enum class Palette { BLUE, GREEN, RED, GRAY_FILL, GRAY_LINE, BLUE1, BLUE2 }

    companion object

    private var style: Style = Style.SOLID
    private var palette: Palette = Palette.BLUE
    private var text: CharSequence = "标签"
    /**
     * This is declared before init, so it is already set when applyStyle() first runs from the
     * init block.
     */
    private val density: Float = resources.displayMetrics.density

    init {
        gravity = Gravity.CENTER
        includeFontPadding = false
        isSingleLine = true
        maxLines = 1
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.FigmaTag)
            try {
                val sValues = Style.values()
                // Indices follow the R.styleable.FigmaTag array: 1 is the style, 0 the palette and
                // 2 the text. Out-of-range values keep the defaults.
                val sIndex = array.getInt(1, 0)
                style = if (sIndex in 0..sValues.lastIndex) sValues[sIndex] else style
                val pValues = Palette.values()
                val pIndex = array.getInt(0, 0)
                palette = if (pIndex in 0..pValues.lastIndex) pValues[pIndex] else palette
                array.getString(2)?.let { text = it }
            } finally {
                array.recycle()
            }
        }
        applyStyle()
    }

    private fun resolveColor(id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Returns an unrounded float, used for the corner radius; dpToPx rounds to whole pixels for
     * sizes.
     */
    private fun scale(dp: Float): Float = dp * density

    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    /**
     * Holds colour resource ids, not colours. A fill or stroke id of 0 is skipped, and light
     * switches the weight from bold to normal.
     */
    data class Spec(
        val fillColorRes: Int,
        val strokeColorRes: Int,
        val textColorRes: Int,
        val light: Boolean = false,
    )

    private fun applyStyle() {
        val spec = resolveSpec(style, palette)
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = scale(4f)
            // A fill id of 0 leaves the background transparent.
            setColor(if (spec.fillColorRes != 0) resolveColor(spec.fillColorRes) else Color.TRANSPARENT)
            if (spec.strokeColorRes != 0) {
                // 0.5dp rounds to 1 px at density 1.0 or 1.5 and to 2 px at density 3.0. At
                // density 0.75 it rounds to 0, and the clamp raises it to 1, so the stroke never
                // has zero width.
                setStroke(dpToPx(0.5f).coerceAtLeast(1), resolveColor(spec.strokeColorRes))
            }
        }
        background = bg
        setTextColor(resolveColor(spec.textColorRes))
        setTypeface(Typeface.DEFAULT, if (spec.light) Typeface.NORMAL else Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        val pxPadding = dpToPx(4f)
        setPadding(pxPadding, 0, pxPadding, 0)
        // Sets both the TextView and the View minimum height to the same 14dp.
        minHeight = dpToPx(14f)
        minimumHeight = dpToPx(14f)
        setText(text)
    }

    /**
     * Each style branch picks a Spec, and else branches catch the palettes that style does not
     * list.
     */
    private fun resolveSpec(style: Style, palette: Palette): Spec = when (style) {
        Style.SOLID -> when (palette) {
            // Color.TRANSPARENT is 0, so as a stroke id it fails the != 0 check in applyStyle()
            // and no stroke is drawn. Palettes not listed here reuse the BLUE spec.
            Palette.BLUE -> Spec(R.color.nc, Color.TRANSPARENT, R.color.nt)
            Palette.GREEN -> Spec(R.color.nn, Color.TRANSPARENT, R.color.nt)
            Palette.RED -> Spec(R.color.ns, Color.TRANSPARENT, R.color.nt)
            else -> Spec(R.color.nc, Color.TRANSPARENT, R.color.nt)
        }

        // Ignores the palette and returns the same ids as STROKE with BLUE1.
        Style.GRADIENT -> {
            Spec(R.color.nd, R.color.ne, R.color.nh)
        }

        // BLUE is not listed here, so it falls to else and matches GRAY_LINE.
        Style.STROKE -> when (palette) {
            Palette.RED -> Spec(R.color.nt, R.color.ns, R.color.ns)
            Palette.GREEN -> Spec(R.color.nt, R.color.no, R.color.np)
            Palette.BLUE1 -> Spec(R.color.nd, R.color.ne, R.color.nh)
            Palette.BLUE2 -> Spec(R.color.nf, R.color.ng, R.color.nh)
            Palette.GRAY_LINE -> Spec(R.color.nt, R.color.nk, R.color.nl)
            Palette.GRAY_FILL -> Spec(R.color.ni, R.color.ni, R.color.nm)
            else -> Spec(R.color.nt, R.color.nk, R.color.nl)
        }

        // Only RED differs; every other palette shares one spec. Both use normal weight.
        Style.STROKE_LIGHT -> when (palette) {
            Palette.RED -> Spec(R.color.nt, R.color.nq, R.color.nr, light = true)
            else -> Spec(R.color.nt, R.color.nj, R.color.nm, light = true)
        }
    }

    /** 一次性重新配置样式 */
    @JvmOverloads
    fun bind(
        style: Style,
        palette: Palette,
        text: CharSequence,
    ) {
        // All three fields are set before the single applyStyle() call, so one call restyles the
        // tag completely.
        this.style = style
        this.palette = palette
        this.text = text
        applyStyle()
    }
}
