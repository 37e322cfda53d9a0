/*
 * Builds one row holding a label text, a value text and an optional arrow icon, inflated from a
 * layout into this ConstraintLayout. Each setter changes one child view directly. The companion
 * factory sets text size, texts, an optional color, arrow visibility and a click action in one
 * call.
 */
package com.ralsavex.module.webview.debugger.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsavex.module.webview.debugger.R

class LabelValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val labelTv: TextView
    private val valueTv: TextView
    private val arrowIv: ImageView

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the
     * lookups below find them. The three fields are set here, before any setter can run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.web_debugger_view_label_value, this, true)
        labelTv = findViewById(R.id.label)
        valueTv = findViewById(R.id.value)
        arrowIv = findViewById(R.id.arrow)
    }

    /**
     * Both texts use dip units, so the size scales with screen density but not with the user's
     * font scale.
     */
    fun setTextSize(dpSize: Float) {
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize)
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize)
    }

    /**
     * The values go straight to setPadding, so they are pixels, not dp.
     */
    fun setLabelPadding(left: Int, top: Int, right: Int, bottom: Int) {
        labelTv.setPadding(left, top, right, bottom)
    }

    fun setValuePadding(left: Int, top: Int, right: Int, bottom: Int) {
        valueTv.setPadding(left, top, right, bottom)
    }

    fun setArrowVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden arrow takes no layout space.
        arrowIv.visibility = if (visible) VISIBLE else GONE
    }

    fun setLabel(label: String?) {
        labelTv.text = label
    }

    fun setLabelTypeface(typeface: Typeface) {
        labelTv.typeface = typeface
    }

    fun setValue(value: String?) {
        valueTv.text = value
    }

    fun setValueColor(@ColorInt color: Int) {
        valueTv.setTextColor(color)
    }

    fun setValueTextIsSelectable(selectable: Boolean) {
        valueTv.setTextIsSelectable(selectable)
    }

    companion object LabelValueFactory {

        fun createView(
            context: Context,
            label: String,
            value: String,
            @ColorInt valueColor: Int? = null,
            arrowVisible: Boolean = false,
            textSize: Float = 12f,
            onClick: (() -> Unit)? = null,
        ): LabelValueView {
            val view = LabelValueView(context)
            view.setTextSize(textSize)
            view.setLabel(label)
            view.setValue(value)
            // A null color leaves the value text with the color from the layout.
            if (valueColor != null) {
                view.setValueColor(valueColor)
            }
            view.setArrowVisible(arrowVisible)
            // The listener is set even when onClick is null, which makes the row clickable. With
            // the defaults, createView(context, "Status", "200") gives 12dp texts, no arrow and a
            // click that does nothing.
            view.setOnClickListener {
                onClick?.invoke()
            }
            return view
        }
    }
}
