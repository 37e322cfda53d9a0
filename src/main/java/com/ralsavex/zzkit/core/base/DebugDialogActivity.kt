/*
 * Dialog-style DebugActivity that, after the inherited fragment launch, sizes its window to 90% of
 * the display's width and height and stops outside touches from closing it.
 */
package com.ralsavex.zzkit.core.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

open class DebugDialogActivity : DebugActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)
        val params = window.attributes
        // A 2000-pixel-high display gives an 1800-pixel window; toInt truncates any fraction.
        params.height = (resources.displayMetrics.heightPixels * 0.9f).toInt()
        params.width = (resources.displayMetrics.widthPixels * 0.9f).toInt()
        window.attributes = params
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
