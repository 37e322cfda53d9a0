package com.ralsavex.hunter.ext.view

import android.view.View
import com.ralsavex.hunter.ext.click.setThrottledClickListener

/**
 * Click listener that handles a burst of taps once (taps within [intervalMs] are dropped).
 */
fun View.setOnSingleClickListener(intervalMs: Long = 500L, action: (View) -> Unit) =
    setThrottledClickListener(intervalMs, action)
