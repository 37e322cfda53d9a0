/*
 * Hosts image preview fragments that a caller attaches through a callback stored statically before
 * launch. start saves the callback and opens the activity with no transition animation. onCreate
 * hands that callback the supportFragmentManager, clears it and registers a back-stack listener.
 * After each back-stack change the fragment list is checked; once it is empty, the keyboard is
 * hidden and the activity finishes. The other overrides wrap or forward base behaviour with NBS
 * instrumentation calls.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseActivity
import app.util2.UtilsRegistry

@NBSInstrumented
class ImagePreviewerContainerActivity : BaseActivity() {

    interface PreviewAttachCallback {
        fun attach(fragmentManager: FragmentManager?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Runs only when start set a callback; an instance created without one registers no
        // listener, so it gets no automatic close on an empty stack.
        pendingCallback?.let { cb ->
            cb.attach(supportFragmentManager)
            // Cleared after use so a later onCreate, such as a recreated instance, does not attach
            // fragments again.
            pendingCallback = null
            // 监听栈变化，栈空自动关闭
            supportFragmentManager.addOnBackStackChangedListener {
                checkEmptyAndFinish(this)
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {
        // Callback handed over to the next created container activity
        private var pendingCallback: PreviewAttachCallback? = null

        /**
         * A second call before the activity is created replaces the first callback, so only the
         * last one is attached.
         */
        fun setPendingCallback(cb: PreviewAttachCallback?) {
            pendingCallback = cb
        }

        @JvmStatic
        fun start(context: Context?, cb: PreviewAttachCallback?) {
            context?.let {
                setPendingCallback(cb)
                val intent = Intent(context, ImagePreviewerContainerActivity::class.java)
                context.startActivity(intent)
                if (context is Activity) {
                    // Cancels the launch animation when the caller is an Activity; other contexts
                    // skip this step.
                    context.overridePendingTransition(0, 0)
                }
            }
        }

        private fun checkEmptyAndFinish(activity: ImagePreviewerContainerActivity) {
            val fragments = activity.supportFragmentManager.fragments
            // Finishes only once no fragments remain; the soft keyboard of the window is hidden
            // just before finish.
            if (fragments.isEmpty()) {
                UtilsRegistry.keyboard.hideKeyboard(activity.window.decorView)
                activity.finish()
            }
        }
    }

    override fun needSlideBack(): Boolean {
        return false
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // Ignores the requested animation ids and passes 0, 0, so transitions requested through
        // this method have no animation.
        super.overridePendingTransition(0, 0)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
