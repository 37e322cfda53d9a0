/*
 * Two View extensions install click listeners that drop rapid repeat taps: the debounced one
 * defaults to a 600 ms window and the throttled one to 1000 ms. Each returns without installing
 * anything when PatchProxy reports a patch handled the call.
 */
package com.ralsavex.hunter.click

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun View.setDebouncedClickListener(intervalMillis: Long = 600L, onClick: (View) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, intervalMillis, onClick), null, changeQuickRedirect, true, 10202, arrayOf<Class<*>>(View::class.java, Long::class.java, Function1::class.java), Void.TYPE).isSupported) {
        return
    }
    // setOnClickListener replaces any listener already on the view, so calling this twice keeps
    // only the latest action.
    setOnClickListener(DebouncedClickListener(intervalMillis, onClick))
}

fun View.setThrottledClickListener(intervalMillis: Long = 1000L, block: (View) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, intervalMillis, block), null, changeQuickRedirect, true, 10204, arrayOf<Class<*>>(View::class.java, Long::class.java, Function1::class.java), Void.TYPE).isSupported) {
        return
    }
    setOnClickListener(ThrottledClickListener(intervalMillis, block))
}
