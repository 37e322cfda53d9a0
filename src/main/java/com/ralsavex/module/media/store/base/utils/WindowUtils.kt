package com.ralsavex.module.media.store.base.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window

/**
 * Window helpers of the media store pages: a transparent status bar drawn over by the page, and
 * its height for the page's top padding.
 */
object WindowUtils {

    /** Lets the page draw under a transparent status bar. */
    @JvmStatic
    fun setStatusBarTransparent(window: Window) {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Height of the status bar in px, 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
