/*
 * A full-size tinted overlay that absorbs every tap and centres a FigmaDialogView 303dp wide;
 * callers reach and fill the dialog through the public dialogView.
 */
package com.ralsavex.hunter.bussiness.devicebind

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.view.figma.FigmaDialogView

class DeviceBindPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val dialogView = FigmaDialogView(context)

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.m9))
        isClickable = true
        isFocusable = true
        // The no-op listener consumes taps on the dimmed area so content underneath cannot be
        // touched.
        setOnClickListener { }
        addView(
            dialogView,
            LayoutParams(
                dpToPx(303f),
                LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )
    }

    private fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to nearest, e.g. 303dp at density 2.75 gives 833.25
        // + 0.5 = 833.75, so 833px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
