/*
 * Resource helpers convert dp to pixels and load drawables, and setTopDrawable combines them to
 * put a sized icon above a TextView's text.
 */
package com.ralsavex.module.media.store.videocapture.txcloud

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

fun Resources.dpToPx(dp: Int): Int {
    // The result is truncated, not rounded: 3 dp at density 2.75 gives 8.25, which becomes 8 px.
    return (dp * displayMetrics.density).toInt()
}

fun Resources.loadDrawable(@DrawableRes drawableRes: Int): Drawable? {
    return ResourcesCompat.getDrawable(this, drawableRes, null)
}

/**
 * Sets a square drawable of [iconSize] dp above the text, with [padding] dp between them.
 */
fun TextView.setTopDrawable(@DrawableRes drawableRes: Int, iconSize: Int, padding: Int) {
    val drawable = this.resources.loadDrawable(drawableRes)
    // setCompoundDrawables uses the bounds as given, so they are set here; a null drawable leaves
    // no top icon.
    this.setCompoundDrawables(null, drawable?.apply {
        setBounds(0, 0, resources.dpToPx(iconSize), resources.dpToPx(iconSize))
    }, null, null)
    this.compoundDrawablePadding = this.resources.dpToPx(padding)
}
