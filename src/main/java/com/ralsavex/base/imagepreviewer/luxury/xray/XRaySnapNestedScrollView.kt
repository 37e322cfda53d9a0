package com.ralsavex.base.imagepreviewer.luxury.xray

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Scroll container of the X-ray page that can glide to its end, e.g. when the lower block is tapped.
 */
class XRaySnapNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /** Smoothly scrolls to the bottom of the content. */
    fun snapToBottom() {
        val child = getChildAt(0) ?: return
        val bottom = child.height + paddingTop + paddingBottom - height
        smoothScrollTo(0, bottom.coerceAtLeast(0))
    }
}
