/*
 * A frame layout with a black background, read from the context's theme. It claims every touch
 * event that reaches it, so touches do not fall through to the views beneath it.
 */
package com.ralsavex.module.webview.container.delegate.default_

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat

/**
 * 用于显示全屏元素
 *
 */
class FullscreenHolder(context: Context) : FrameLayout(context) {

    init {
        val color = ResourcesCompat.getColor(context.resources, android.R.color.black, context.theme)
        setBackgroundColor(color)
    }

    override fun onTouchEvent(evt: MotionEvent?): Boolean {
        return true
    }
}
