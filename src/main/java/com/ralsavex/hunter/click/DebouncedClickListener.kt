/*
 * Runs the action on the first tap, then ignores taps until intervalMillis of wall-clock time has
 * passed since the last accepted tap. Every tap, dropped or not, is reported to AutoTrackClick,
 * and each exit path calls onClickEventExit to pair with onClickEventEnter.
 */
package com.ralsavex.hunter.click

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick

/**
 * 带防抖功能的 OnClickListener
 * 
 * @param intervalMillis 防抖间隔时间(毫秒)
 * @param action 点击事件处理函数
 */
@NBSInstrumented
class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 10200, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // 埋点收集
        AutoTrackClick.autoTrackOnClick(view)
        
        val currentTime = System.currentTimeMillis()
        // Example with 600 ms: taps at 1000, 1300 and 1650 run the action at 1000 and 1650. The
        // tap at 1300 is dropped and does not move the window.
        if (currentTime - lastClickTime >= intervalMillis) {
            lastClickTime = currentTime
            action(view)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
