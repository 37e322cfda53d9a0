/*
 * Each call returns the current SystemClock.elapsedRealtimeNanos() reading as a decimal string.
 */
package com.ralsavex.module.webview.container.widget

import android.os.SystemClock

internal val uniqueIdSupplier = {
    SystemClock.elapsedRealtimeNanos().toString()
}
