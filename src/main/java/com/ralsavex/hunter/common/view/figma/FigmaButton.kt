/*
 * Draws a button look on a plain text view by turning a size and a type into one Spec of
 * dimensions, color resources, text style, alpha and enabled state. Size, type, main text, sub
 * text and the sub-text switch come from XML attributes at construction or from configure and
 * setMainText, and every change ends in refresh. refresh resolves the Spec through the per-size
 * tables and then applies background, padding and minimum height, text with its styling, and
 * finally alpha and enabled state. Size and type combinations without their own table entry reuse
 * another entry's look but keep their own type.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.ralsavex.hunter.R

/**
 * The three constructor overloads let the view be inflated from XML as well as built in code; with
 * no attributes it starts as LARGE and PRIMARY with empty text.
 */
class FigmaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    enum class Size { LARGE, MEDIUM, SMALL }

    enum class Type {
        PRIMARY, GRAY, BLACK_STROKE, DISABLED, TEXT,
        RED_STROKE_PINK_FILL, RED_STROKE_WHITE_FILL,
        RED_STROKE, ACCENT_DISABLED,
        SMALL_LIGHT_ORANGE, SMALL_WHITE_GRAY_STROKE
    }

    /**
     * A color resource of 0 in fillColorRes or strokeColorRes means no fill (transparent) or no
     * stroke; the dimensions are in dp and are turned into pixels with dpToPx, except the text
     * size, which is in sp.
     */
    data class Spec(
        val size: Size,
        val type: Type,
        val heightDp: Float,
        val cornerRadiusDp: Float,
        val paddingHorizontalDp: Float,
        val paddingVerticalDp: Float,
        val mainTextSizeSp: Int,
        val fillColorRes: Int,
        val strokeColorRes: Int,
        val textColorRes: Int,
        val subTextColorRes: Int,
        val mainTextStyle: Int = Typeface.NORMAL,
        val alpha: Float = 1f,
        val clickable: Boolean = true
    )

    private var size: Size = Size.LARGE
    private var type: Type = Type.PRIMARY
    private var text: CharSequence = ""
    private var subText: CharSequence = ""
    /**
     * Read once at construction, so every later dpToPx call uses this density.
     */
    private val density = resources.displayMetrics.density
    /**
     * Has effect only for LARGE specs with a non-empty subText; every other case shows a single
     * line of main text.
     */
    private var showSubText: Boolean = false

    init {
        gravity = Gravity.CENTER
        includeFontPadding = false
        isSingleLine = false
        maxLines = 2
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.FigmaButton).apply {
                try {
                    // An unset attribute reads as 0, the first constant (LARGE, PRIMARY); an
                    // out-of-range index, negative ones included, leaves the current value in
                    // place through getOrElse.
                    size = Size.values().getOrElse(getInt(R.styleable.FigmaButton_fb_size, 0)) { size }
                    type = Type.values().getOrElse(getInt(R.styleable.FigmaButton_fb_type, 0)) { type }
                    text = getString(R.styleable.FigmaButton_fb_text).orEmpty()
                    subText = getString(R.styleable.FigmaButton_fb_sub_text).orEmpty()
                    showSubText = getBoolean(R.styleable.FigmaButton_fb_show_sub_text, false)
                } finally {
                    // In finally so the typed array is recycled even if reading an attribute
                    // throws.
                    recycle()
                }
            }
        }
        // Runs even with no attributes so the default look is drawn before the first configure
        // call.
        refresh()
    }

    @JvmOverloads
    fun configure(
        size: Size = this.size,
        type: Type = this.type,
        text: CharSequence = this.text,
        subText: CharSequence = this.subText,
        showSubText: Boolean = this.showSubText
    ) {
        this.size = size
        this.type = type
        this.text = text
        this.subText = subText
        this.showSubText = showSubText
        refresh()
    }

    /**
     * Text passed straight to the inherited setText skips the text field and is replaced on the
     * next refresh; this method keeps it.
     */
    fun setMainText(text: CharSequence) {
        this.text = text
        refresh()
    }

    /**
     * Order matters only in that isEnabled comes from spec.clickable, so DISABLED and
     * ACCENT_DISABLED specs stop receiving clicks as well as fading.
     */
    private fun refresh() {
        val spec = resolveSpec(size, type)
        applyBackground(spec)
        applyPaddingAndHeight(spec)
        applyTextStyle(spec)
        alpha = spec.alpha
        isEnabled = spec.clickable
    }

    private fun applyBackground(spec: Spec) {
        // The check is on type alone, so TEXT loses its background at any size: MEDIUM and SMALL
        // fall back to another look but keep type TEXT, and they also end up with no background.
        if (spec.type == Type.TEXT) {
            background = null
            return
        }
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(spec.cornerRadiusDp).toFloat()
            if (spec.fillColorRes != 0) {
                setColor(resolveColor(spec.fillColorRes))
            } else {
                setColor(Color.TRANSPARENT)
            }
            if (spec.strokeColorRes != 0) {
                // Half a dp rounded, but never below one pixel: density 3.0 gives 2px, 2.0 gives
                // 1.5 rounded down to 1px, and 0.75 gives 0 raised to 1px.
                val strokeWidth = dpToPx(0.5f).coerceAtLeast(1)
                setStroke(strokeWidth, resolveColor(spec.strokeColorRes))
            }
        }
        background = bg
    }

    /**
     * Padding is symmetric on both axes and the spec height acts only as a floor, so longer or
     * two-line text can still make the view taller.
     */
    private fun applyPaddingAndHeight(spec: Spec) {
        val horizontalPadding = dpToPx(spec.paddingHorizontalDp)
        val verticalPadding = dpToPx(spec.paddingVerticalDp)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        minHeight = dpToPx(spec.heightDp)
        // TextView keeps its own minimum height apart from View's, so both are set; LARGE at
        // density 3.0 gives dpToPx(44) = 132px for each.
        minimumHeight = dpToPx(spec.heightDp)
    }

    private fun applyTextStyle(spec: Spec) {
        val textColor = resolveColor(spec.textColorRes)
        setTextColor(textColor)
        setTypeface(Typeface.DEFAULT, spec.mainTextStyle)
        // The two-line layout needs all three conditions; a MEDIUM or SMALL button, or an empty
        // sub text, falls through to the single-line branch and the sub text is not shown.
        if (spec.size == Size.LARGE && showSubText && subText.isNotEmpty()) {
            val builder = SpannableStringBuilder()
            // Always 0 here because the builder is new, but the span ranges are written relative
            // to it.
            val start = builder.length
            builder.append(text)
            // The true flag makes the span size device-independent pixels, so in this branch 16
            // means 16dp rather than the 16sp set in the else branch.
            builder.setSpan(
                AbsoluteSizeSpan(spec.mainTextSizeSp, true),
                start,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(StyleSpan(spec.mainTextStyle), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The newline splits the two lines, which is why maxLines is set back to 2 below.
            builder.append("\n")
            val subStart = builder.length
            builder.append(subText)
            // The sub line is fixed at 9dp whatever the button's main text size.
            builder.setSpan(
                AbsoluteSizeSpan(9, true),
                subStart,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Only the sub line gets this color; the main line uses the view's text color set
            // above.
            builder.setSpan(
                ForegroundColorSpan(resolveColor(spec.subTextColorRes)),
                subStart,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(builder)
            maxLines = 2
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.mainTextSizeSp.toFloat())
            setText(text)
            // Pairs with the newline branch above: a refresh that drops the sub text brings the
            // view back to one line.
            maxLines = 1
        }
    }

    /**
     * Every size reaches exactly one table, and each table always returns a Spec, using a fallback
     * for types it lacks.
     */
    private fun resolveSpec(size: Size, type: Type): Spec {
        return when (size) {
            Size.LARGE -> resolveLarge(type)
            Size.MEDIUM -> resolveMedium(type)
            Size.SMALL -> resolveSmall(type)
        }
    }

    /**
     * Lacks RED_STROKE, ACCENT_DISABLED and both SMALL types; for these, resolveMedium supplies
     * alpha and clickable, so LARGE ACCENT_DISABLED gets the PRIMARY look at 0.6 alpha and
     * disabled, while LARGE SMALL_LIGHT_ORANGE stays at full alpha and enabled.
     */
    private fun resolveLarge(type: Type): Spec {
        return when (type) {
            Type.PRIMARY -> Spec(
                size = Size.LARGE,
                type = Type.PRIMARY,
                heightDp = 44f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 12f,
                mainTextSizeSp = 16,
                fillColorRes = R.color.ln,
                strokeColorRes = 0,
                textColorRes = R.color.lr,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            Type.GRAY -> Spec(
                size = Size.LARGE,
                type = Type.GRAY,
                heightDp = 44f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 12f,
                mainTextSizeSp = 16,
                fillColorRes = R.color.lk,
                strokeColorRes = 0,
                textColorRes = R.color.lp,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            Type.BLACK_STROKE -> Spec(
                size = Size.LARGE,
                type = Type.BLACK_STROKE,
                heightDp = 44f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 12f,
                mainTextSizeSp = 16,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.lp,
                textColorRes = R.color.lp,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            // Same sizes and colors as PRIMARY; it differs only in the 0.5 alpha and being
            // disabled.
            Type.DISABLED -> Spec(
                size = Size.LARGE,
                type = Type.DISABLED,
                heightDp = 44f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 12f,
                mainTextSizeSp = 16,
                fillColorRes = R.color.ln,
                strokeColorRes = 0,
                textColorRes = R.color.lr,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD,
                alpha = 0.5f,
                clickable = false
            )

            Type.RED_STROKE_PINK_FILL -> Spec(
                size = Size.LARGE,
                type = Type.RED_STROKE_PINK_FILL,
                heightDp = 44f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 12f,
                mainTextSizeSp = 16,
                fillColorRes = R.color.lm,
                strokeColorRes = R.color.ln,
                textColorRes = R.color.lo,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            Type.RED_STROKE_WHITE_FILL -> Spec(
                size = Size.LARGE,
                type = Type.RED_STROKE_WHITE_FILL,
                heightDp = 44f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 12f,
                mainTextSizeSp = 16,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.ln,
                textColorRes = R.color.lo,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            // The fill and stroke resources are 0, but applyBackground returns before using them
            // for this type; no mainTextStyle is given, so the text stays NORMAL instead of BOLD.
            Type.TEXT -> Spec(
                size = Size.LARGE,
                type = Type.TEXT,
                heightDp = 26f,
                cornerRadiusDp = 12f,
                paddingHorizontalDp = 2.5f,
                paddingVerticalDp = 10f,
                mainTextSizeSp = 16,
                fillColorRes = 0,
                strokeColorRes = 0,
                textColorRes = R.color.lp,
                subTextColorRes = R.color.lq
            )

            // Unsupported types fall back to the primary look but keep their own type, alpha and
            // clickable state.
            else -> resolveMedium(type).let { m ->
                resolveLarge(Type.PRIMARY).copy(type = type, alpha = m.alpha, clickable = m.clickable)
            }
        }
    }

    /**
     * Lacks GRAY, TEXT, both RED_STROKE_*_FILL types and the SMALL types; the fallback calls
     * resolveMedium(PRIMARY), which has its own entry, so no recursion loop can form.
     */
    private fun resolveMedium(type: Type): Spec {
        return when (type) {
            Type.PRIMARY -> Spec(
                size = Size.MEDIUM,
                type = Type.PRIMARY,
                heightDp = 24f,
                cornerRadiusDp = 8f,
                paddingHorizontalDp = 12f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 11,
                fillColorRes = R.color.ln,
                strokeColorRes = 0,
                textColorRes = R.color.lr,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            Type.BLACK_STROKE -> Spec(
                size = Size.MEDIUM,
                type = Type.BLACK_STROKE,
                heightDp = 24f,
                cornerRadiusDp = 8f,
                paddingHorizontalDp = 12f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 11,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.lp,
                textColorRes = R.color.lp,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            // Uses the BLACK_STROKE colors here, not the PRIMARY ones, with 0.5 alpha and
            // disabled.
            Type.DISABLED -> Spec(
                size = Size.MEDIUM,
                type = Type.DISABLED,
                heightDp = 24f,
                cornerRadiusDp = 8f,
                paddingHorizontalDp = 12f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 11,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.lp,
                textColorRes = R.color.lp,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD,
                alpha = 0.5f,
                clickable = false
            )

            Type.RED_STROKE -> Spec(
                size = Size.MEDIUM,
                type = Type.RED_STROKE,
                heightDp = 24f,
                cornerRadiusDp = 8f,
                paddingHorizontalDp = 12f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 11,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.ln,
                textColorRes = R.color.ln,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            // Same colors as RED_STROKE here, but at 0.6 alpha and disabled.
            Type.ACCENT_DISABLED -> Spec(
                size = Size.MEDIUM,
                type = Type.ACCENT_DISABLED,
                heightDp = 24f,
                cornerRadiusDp = 8f,
                paddingHorizontalDp = 12f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 11,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.ln,
                textColorRes = R.color.ln,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD,
                alpha = 0.6f,
                clickable = false
            )

            // Unsupported types fall back to the primary look but keep their own type.
            else -> resolveMedium(Type.PRIMARY).copy(type = type)
        }
    }

    /**
     * Only the two SMALL types have entries; any other type, for example DISABLED, takes the
     * SMALL_LIGHT_ORANGE look with resolveMedium's alpha and clickable, so SMALL DISABLED shows at
     * 0.5 alpha and is disabled.
     */
    private fun resolveSmall(type: Type): Spec {
        return when (type) {
            // The 16dp height floor is smaller than the 10dp of vertical padding plus a 10sp line,
            // so the text, not the floor, usually sets the height.
            Type.SMALL_LIGHT_ORANGE -> Spec(
                size = Size.SMALL,
                type = Type.SMALL_LIGHT_ORANGE,
                heightDp = 16f,
                cornerRadiusDp = 4f,
                paddingHorizontalDp = 6f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 10,
                fillColorRes = R.color.lm,
                strokeColorRes = 0,
                textColorRes = R.color.ln,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            Type.SMALL_WHITE_GRAY_STROKE -> Spec(
                size = Size.SMALL,
                type = Type.SMALL_WHITE_GRAY_STROKE,
                heightDp = 16f,
                cornerRadiusDp = 4f,
                paddingHorizontalDp = 6f,
                paddingVerticalDp = 5f,
                mainTextSizeSp = 10,
                fillColorRes = R.color.lr,
                strokeColorRes = R.color.ll,
                textColorRes = R.color.lp,
                subTextColorRes = R.color.lq,
                mainTextStyle = Typeface.BOLD
            )

            // Unsupported types fall back to the light orange look but keep their own type, alpha
            // and clickable state.
            else -> resolveMedium(type).let { m ->
                resolveSmall(Type.SMALL_LIGHT_ORANGE).copy(type = type, alpha = m.alpha, clickable = m.clickable)
            }
        }
    }

    /**
     * Needs a real color resource id; fill and stroke guard against 0 before calling here, but
     * text and sub-text colors are always resolved.
     */
    private fun resolveColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values: 2.5dp at
     * density 3.0 is 7.5 + 0.5 = 8px, and 12dp at 2.625 is 31.5 + 0.5 = 32px.
     */
    private fun dpToPx(dp: Float): Int {
        return (dp * density + 0.5f).toInt()
    }
}
