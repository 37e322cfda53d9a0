/*
 * Gates taps the same way but measures time with SystemClock.elapsedRealtime, which keeps counting
 * through sleep and ignores wall-clock changes.
 */
package com.ralsavex.hunter.click

import android.os.SystemClock
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick

@NBSInstrumented
class ThrottledClickListener(
    private val intervalMillis: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {
    
    /**
     * Starts at 0, so the first tap passes once the device has been up for at least
     * intervalMillis.
     */
    private var lastClickTime: Long = 0
    
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 10201, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // 埋点收集
        AutoTrackClick.autoTrackOnClick(view)
        
        val currentTime = SystemClock.elapsedRealtime()
        
        // Example with 1000 ms: after a tap accepted at 5000, a tap at 5999 is dropped and one at
        // 6000 runs, because only gaps strictly smaller than the interval are rejected.
        if (currentTime - lastClickTime < intervalMillis) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        lastClickTime = currentTime
        action(view)
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
