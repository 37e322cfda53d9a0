package com.ralsavex.zzkit.entry.utils

import android.content.res.Resources

/**
 * Screen size in pixels.
 */
object ScreenMetrics {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
