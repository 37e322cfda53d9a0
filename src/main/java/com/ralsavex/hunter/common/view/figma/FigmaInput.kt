/*
 * A boxed text field: an EditText inside a rounded background, with an optional length counter
 * below it. Six fields come from XML in init or from setConfig: type, style, multiline, hint,
 * maxLength and showCounter. Both paths end in applyStyle, which rebuilds the background, the
 * padding, the EditText's behaviour and the counter's visibility from those fields. A TextWatcher
 * added once in init keeps the counter text in step with edits, while editText is public so
 * callers can read or watch the input directly.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R

class FigmaInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Type { COMMON, AMOUNT, FILTER_SEARCH }
    enum class Style { BEFORE_INPUT, AFTER_INPUT, DISABLED, BORDERLESS }

    private val density = resources.displayMetrics.density
    /**
     * applyStyle overwrites the hint, enabled flag, gravity, line counts, inputType and filters on
     * every call. Changes made to those directly through this field are lost at the next
     * setConfig.
     */
    val editText: EditText = EditText(context)
    private val counterView = TextView(context)

    private var type: Type = Type.COMMON
    private var style: Style = Style.BEFORE_INPUT
    private var hint: CharSequence = "这里是提示文案"
    private var multiline: Boolean = false
    /**
     * A value of zero or less means no length filter is applied and the counter is never shown.
     */
    private var maxLength: Int = 0
    private var showCounter: Boolean = false

    init {
        orientation = VERTICAL

        // Clearing the EditText's own background leaves the container's drawable as the only frame
        // around the text.
        editText.background = null
        editText.setTextColor(getColor(R.color.mw))
        editText.setHintTextColor(getColor(R.color.mv))
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        editText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        editText.includeFontPadding = false
        editText.setPadding(0, 0, 0, 0)
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        counterView.setTextColor(getColor(R.color.mr))
        counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        counterView.gravity = Gravity.END
        counterView.includeFontPadding = false
        addView(counterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FigmaInput)
            try {
                // Styleable indices: 0 = hint, 1 = max length, 2 = multiline,
                // 3 = show counter, 4 = style, 5 = type
                val safeInputType = Type.values()
                val inputTypeIndex = a.getInt(5, Type.COMMON.ordinal)
                type = if (inputTypeIndex in 0..safeInputType.lastIndex) safeInputType[inputTypeIndex] else type

                val safeInputStyle = Style.values()
                val inputStyleIndex = a.getInt(4, Style.BEFORE_INPUT.ordinal)
                style = if (inputStyleIndex in 0..safeInputStyle.lastIndex) safeInputStyle[inputStyleIndex] else style

                multiline = a.getBoolean(2, false)
                hint = a.getString(0) ?: hint
                maxLength = a.getInt(1, 0)
                showCounter = a.getBoolean(3, false)
            } finally {
                a.recycle()
            }
        }
        // The watcher is added exactly once. setConfig calls only applyStyle, so repeated
        // configuration does not stack listeners.
        addTextWatcher()
        applyStyle()
    }

    private fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    private fun dp(value: Float): Int = (value * density + 0.5f).toInt()

    private fun applyStyle() {
        val isDisabled = style == Style.DISABLED
        val isBorderless = style == Style.BORDERLESS

        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The corner radius is a raw float in pixels and is not rounded through dp().
            cornerRadius = 12f * density
            setColor(
                when {
                    isDisabled -> getColor(R.color.ms)
                    isBorderless -> getColor(R.color.mq)
                    else -> getColor(android.R.color.white)
                }
            )
            if (!isBorderless) {
                // The 0.5dp stroke is rounded and then raised to at least 1px. At density 0.75,
                // 0.375 + 0.5 = 0.875 truncates to 0, and coerceAtLeast turns that into 1.
                // BORDERLESS gets no stroke at all.
                setStroke(dp(0.5f).coerceAtLeast(1), getColor(if (isDisabled) R.color.mt else R.color.mp))
            }
        }
        background = bg

        val paddingH = dp(12f)
        val paddingV = dp(10f)
        setPadding(paddingH, paddingV, paddingH, paddingV)

        editText.hint = hint
        // DISABLED turns off input on the EditText and also switches its text colour.
        editText.isEnabled = !isDisabled
        editText.setTextColor(getColor(if (isDisabled) R.color.mu else R.color.mw))
        editText.gravity = if (multiline) Gravity.TOP or Gravity.START else Gravity.CENTER_VERTICAL
        editText.isSingleLine = !multiline
        // Multiline mode shows between 3 and 6 lines. Single-line mode keeps one line with a
        // minimum height of 24dp.
        editText.minLines = if (multiline) 3 else 1
        editText.maxLines = if (multiline) 6 else 1
        editText.minHeight = if (multiline) 0 else dp(24f)
        editText.inputType = when (type) {
            // AMOUNT ignores multiline when choosing the input type, although gravity and line
            // counts still follow multiline.
            Type.AMOUNT -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> if (multiline) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT
        }
        if (maxLength > 0) {
            // The filters array is replaced as a whole, so any InputFilter set elsewhere on
            // editText is dropped.
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            editText.filters = emptyArray()
        }

        // The counter needs all three conditions at once. For example, showCounter = true on a
        // single-line input still hides it.
        counterView.visibility = if (showCounter && multiline && maxLength > 0) View.VISIBLE else View.GONE
        // The counter is refreshed right after its visibility changes, so it shows the current
        // length as soon as it appears.
        updateCounter()
    }

    private fun addTextWatcher() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateCounter()
        })
    }

    private fun updateCounter() {
        // A hidden counter is not updated, so its text can be stale. It is brought up to date by
        // the updateCounter call in applyStyle when it becomes visible.
        if (counterView.visibility != View.VISIBLE) return
        val len = editText.text?.length ?: 0
        // For example, 7 characters with a maxLength of 50 shows "7/50".
        counterView.text = "$len/$maxLength"
    }

    @JvmOverloads
    fun setConfig(
        type: Type = this.type,
        style: Style = this.style,
        multiline: Boolean = this.multiline,
        hint: CharSequence = this.hint,
        maxLength: Int = this.maxLength,
        showCounter: Boolean = this.showCounter
    ) {
        this.type = type
        this.style = style
        this.multiline = multiline
        this.hint = hint
        this.maxLength = maxLength
        this.showCounter = showCounter
        applyStyle()
    }
}
