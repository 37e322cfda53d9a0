package com.ralsavex.zzkit.entry.utils

import android.content.res.Resources
import android.view.View

/**
 * dp conversion and measured view sizes (0 for no view).
 */
object ViewSizeUtils {
    @JvmStatic
    fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** The view's width, measuring it first when it has not been laid out yet. */
    @JvmStatic
    fun getViewWidth(view: View?): Int {
        view ?: return 0
        if (view.width == 0) measure(view)
        return if (view.width != 0) view.width else view.measuredWidth
    }

    @JvmStatic
    fun getViewHeight(view: View?): Int {
        view ?: return 0
        if (view.height == 0) measure(view)
        return if (view.height != 0) view.height else view.measuredHeight
    }

    private fun measure(view: View) {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
    }
}
