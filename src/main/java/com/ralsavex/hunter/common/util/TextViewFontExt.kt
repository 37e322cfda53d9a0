package com.ralsavex.hunter.common.util

import android.widget.TextView

/**
 * Sets the Inter Bold number font.
 */
fun TextView.applyInterBold() {
    FontUtils.applyInterBold(this)
}
