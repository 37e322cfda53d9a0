/*
 * Builds the launch intent for a dialog-style debug screen by passing this activity class and
 * WelsaTixFragment to DebugActivity.createIntent. Its lifecycle and input overrides only call
 * super, except onResume and onPause, which keep a class-wide flag and instance reference up to
 * date.
 */
package com.ralsavex.zzkit.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.ralsavex.zzkit.core.base.DebugActivity
import com.ralsavex.zzkit.core.base.DebugDialogActivity

class WelsaTixActivity : DebugDialogActivity() {
    companion object {
        /**
         * Lives in the companion, so it is shared by all instances: it is true only between an
         * instance's onResume and its onPause.
         */
        private var resumed = false
        /**
         * Points at the resumed instance and is set back to null in onPause.
         */
        private var currentInstance: WelsaTixActivity? = null

        fun createIntent(context: Context?): Intent {
            return DebugActivity.createIntent(context, WelsaTixActivity::class.java, WelsaTixFragment::class.java)
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onRestart() {
        super.onRestart()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onResume() {
        resumed = true
        currentInstance = this
        super.onResume()
    }

    public override fun onPause() {
        resumed = false
        currentInstance = null
        super.onPause()
    }

}
