/*
 * On each layout event from WhiteScreenDispatcher, sends the container's WebView a synthetic
 * ACTION_DOWN and then an ACTION_CANCEL at (0,0), so the touch ends without a click. register must
 * be called first to install this as the layout listener.
 */
package com.ralsavex.hunter.webview.whitescreen

import android.view.MotionEvent
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.apm.ApmLog

object WhiteScreenFixer {

    fun register() {
        WhiteScreenDispatcher.setLayoutListener(touchListener)
    }

    private val touchListener = object : WhiteScreenDispatcher.WebLayoutListener {
        override fun onLayout(layout: WebContainerLayout?) {
            try {
                val motionEvent10 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
                layout?.getWebView()?.dispatchTouchEvent(motionEvent10)
                // Each event is recycled right after dispatch, because obtain takes it from a
                // shared pool.
                motionEvent10.recycle()
                val motionEvent11 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                layout?.getWebView()?.dispatchTouchEvent(motionEvent11)
                motionEvent11.recycle()
            } catch (e: Throwable) {
                e.printStackTrace()
                ApmLog.reportInfoParams("webViewWhiteScreenManager", "touchError", "errorMsg", e.message.toString())
            }
        }


    }


}
