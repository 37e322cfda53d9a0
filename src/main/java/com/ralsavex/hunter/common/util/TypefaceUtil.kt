/*
 * Loads a font from the app's assets on the first call and keeps it in a field, so later calls
 * reuse the same Typeface.
 */
package com.ralsavex.hunter.common.util

import android.content.Context
import android.graphics.Typeface

object TypefaceUtil {

    private var typeface: Typeface? = null

    fun loadTypeface(context: Context): Typeface {
        return typeface ?: let {
            Typeface.createFromAsset(context.applicationContext.assets, "Alibaba-PuHuiTi-Heavy.ttf")
                .also { typeface = it }
        }
    }

}
