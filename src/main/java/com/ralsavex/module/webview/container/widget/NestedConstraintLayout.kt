package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that takes part in nested scrolling, so a web container can sit inside a
 * scrolling parent and pass the scroll of its WebView on.
 */
open class NestedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }
}
