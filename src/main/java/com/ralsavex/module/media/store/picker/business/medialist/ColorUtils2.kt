/*
 * Resolves a color resource id to a color int through ContextCompat, used for the template
 * adapter's text colors.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat

object ColorUtils2 {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun getColor(context: Context, @ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }
}
