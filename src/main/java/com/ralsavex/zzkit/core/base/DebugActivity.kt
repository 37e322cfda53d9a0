/*
 * Hosts a debug fragment chosen by the intent. createIntent stores the fragment class under
 * "fragment_class", and onCreate reads it back and launches it with all intent extras as its
 * arguments, after locking the screen to portrait. Back presses replace the inherited handling:
 * the front fragment leaves the deque without being asked through interceptBackPress, the next one
 * is swapped into the content view, and the activity finishes once none remain.
 */
package com.ralsavex.zzkit.core.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.ralsavex.hunter.R

open class DebugActivity: BaseDebugActivity() {
    private val containerId: Int = android.R.id.content

    companion object {
        fun createIntent(context: Context?, c: Class<out DebugActivity>?, debugFragmentClass: Class<out BaseDebugFragment>?) =
            Intent(context, c).apply {
                // Class is Serializable, so the class object itself travels as the extra.
                putExtra("fragment_class", debugFragmentClass)
            }
    }

    override fun onBackPressed() {
        if (getFragmentStack().isNotEmpty()) {
            getFragmentStack().pollFirst()
            if (getFragmentStack().isNotEmpty()) {
                val peekFirst = getFragmentStack().peekFirst()
                // The fragment manager's back stack is not popped here; commitNowAllowingStateLoss
                // applies the replace at once, even after state has been saved.
                supportFragmentManager.beginTransaction().replace(containerId, peekFirst).commitNowAllowingStateLoss()
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        try {
            // A missing extra makes the cast throw; the catch below only prints it, leaving the
            // activity with no fragment.
            val debugFragmentClass = intent.getSerializableExtra("fragment_class") as Class<out BaseDebugFragment>
            launchFragment(debugFragmentClass, intent?.extras)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            // Any throwable from setting the orientation, including the portrait request in
            // onCreate, is swallowed.
            super.setRequestedOrientation(requestedOrientation)
        } catch (e: Throwable) {
            //防错
        }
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
