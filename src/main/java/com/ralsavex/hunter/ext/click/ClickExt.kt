package com.ralsavex.hunter.ext.click

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks coming within [intervalMs] of the last handled one.
 */
fun View.setThrottledClickListener(intervalMs: Long = 500L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= intervalMs) {
            last = now
            action(v)
        }
    }
}

/**
 * Same as [setThrottledClickListener]: repeated taps within [intervalMs] count once.
 */
fun View.setDebouncedClickListener(intervalMs: Long = 500L, action: (View) -> Unit) =
    setThrottledClickListener(intervalMs, action)
