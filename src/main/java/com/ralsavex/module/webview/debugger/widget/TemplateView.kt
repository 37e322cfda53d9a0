/*
 * Inflates a fixed layout into this ConstraintLayout and exposes its middle and two bottom text
 * views as public fields, so callers set their text and style directly.
 */
package com.ralsavex.module.webview.debugger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsavex.module.webview.debugger.R

class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val middleTv: TextView
    val bottomLeftTv: TextView
    val bottomRightTv: TextView

    /**
     * The lookups run after inflation, so each field refers to a child of this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.web_debugger_view_template, this, true)
        middleTv = findViewById(R.id.middle_tv)
        bottomLeftTv = findViewById(R.id.bottom_left_tv)
        bottomRightTv = findViewById(R.id.bottom_right_tv)
    }
}
