/*
 * Builds a rounded dialog card in code as a vertical stack: an optional title, the body text, a
 * public container for views supplied by callers, and a button row. The init block creates and
 * adds all children once. configure can then be called any number of times to refill the texts and
 * rebuild the button row, reusing the same two button instances. createButtonLayoutParams sets the
 * button order and spacing, and dpToPx turns every size into pixels using the screen density.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.ralsavex.hunter.R

class FigmaDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Chooses how configure lays out the buttons: side by side with equal widths, or stacked at
     * full width.
     */
    enum class ButtonOrientation {
        HORIZONTAL_SPLIT,
        VERTICAL_STACK,
    }

    private val density = resources.displayMetrics.density

    private val titleView = TextView(context)
    private val contentView = TextView(context)
    private val primaryButton = FigmaButton(context)
    private val secondaryButton = FigmaButton(context)

    /**
     * Public so callers can add their own views. It sits between the body text and the buttons,
     * and nothing here clears it.
     */
    val customContainer: LinearLayout = LinearLayout(context)
    val buttonContainer: LinearLayout = LinearLayout(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(dpToPx(20f), dpToPx(24f), dpToPx(20f), dpToPx(28f))
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 20f * density
            setColor(resolveColor(R.color.m7))
        }

        titleView.apply {
            setTextColor(resolveColor(R.color.m_))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            gravity = Gravity.CENTER
            includeFontPadding = false
        }
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = dpToPx(16f)
        })

        contentView.apply {
            setTextColor(resolveColor(R.color.m8))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setLineSpacing(dpToPx(5f).toFloat(), 1f)
        }
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        customContainer.orientation = VERTICAL
        addView(customContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        buttonContainer.orientation = HORIZONTAL
        // The 24dp gap stays even when configure adds no buttons, because the container itself is
        // never hidden.
        addView(buttonContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPx(24f)
        })
    }

    @JvmOverloads
    fun configure(
        title: CharSequence?,
        content: CharSequence,
        primaryText: CharSequence? = null,
        secondaryText: CharSequence? = null,
        orientation: ButtonOrientation = ButtonOrientation.HORIZONTAL_SPLIT,
        primaryAction: (() -> Unit)? = null,
        secondaryAction: (() -> Unit)? = null,
    ) {
        // A null or empty title hides the view, and the old text is left in place rather than
        // cleared.
        titleView.isVisible = !title.isNullOrEmpty()
        if (!title.isNullOrEmpty()) {
            titleView.text = title
        }
        contentView.text = content

        // Clearing first lets repeated calls reuse the same button instances without adding them
        // twice.
        buttonContainer.removeAllViews()
        buttonContainer.orientation = if (orientation == ButtonOrientation.VERTICAL_STACK) VERTICAL else HORIZONTAL

        val hasSecondary = !secondaryText.isNullOrEmpty()
        val hasPrimary = !primaryText.isNullOrEmpty()

        // The secondary button is added before the primary, so it becomes the left or top button.
        // With both texts set, the secondary gets no margin and the primary gets the 8dp gap. With
        // only primary text, the primary becomes the leading button with no gap.
        if (hasSecondary) {
            secondaryButton.configure(FigmaButton.Size.LARGE, FigmaButton.Type.BLACK_STROKE, secondaryText!!)
            // The listener is replaced on every call, and a null action makes a click do nothing.
            secondaryButton.setOnClickListener { secondaryAction?.invoke() }
            buttonContainer.addView(secondaryButton, createButtonLayoutParams(orientation, isLeadingAction = true))
        }
        if (hasPrimary) {
            primaryButton.configure(FigmaButton.Size.LARGE, FigmaButton.Type.PRIMARY, primaryText!!)
            primaryButton.setOnClickListener { primaryAction?.invoke() }
            buttonContainer.addView(primaryButton, createButtonLayoutParams(orientation, isLeadingAction = !hasSecondary))
        }
    }

    /**
     * Only the trailing button gets the 8dp gap, as a top margin when stacked or a start margin
     * when split.
     */
    private fun createButtonLayoutParams(orientation: ButtonOrientation, isLeadingAction: Boolean): LayoutParams {
        return if (orientation == ButtonOrientation.VERTICAL_STACK) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                if (!isLeadingAction) {
                    topMargin = dpToPx(8f)
                }
            }
        } else {
            // Zero width with weight 1 makes two buttons share the row equally.
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                if (!isLeadingAction) {
                    marginStart = dpToPx(8f)
                }
            }
        }
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Adding 0.5 rounds to the nearest pixel. At density 2.75, 8dp gives 22.5 and becomes 22,
     * while 5dp gives 14.25 and becomes 14.
     */
    private fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()
}
