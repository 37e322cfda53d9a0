/*
 * Hosts the old-phone-number check screen: onCreate fills the activity's content view with a
 * CheckOldPhoneFragment that receives the launch extras, unless a hotfix patch handles creation
 * first. Every lifecycle and input override wraps the base call in performance-monitoring calls.
 * The route annotations register it under a page type with auth level 1.
 */
package com.ralsavex.hunter.login.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.login.fragment.CheckOldPhoneFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteAuth

/**
 * Description : 验证原手机号
 */
@NBSInstrumented
@Route(pageType = "changePhoneCheckOldNumber", action = "jump", tradeLine = "core")
@RouteAuth(auth = 1)
class ChangeMobileCheckOldPhoneActivity : CheckSupportBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin comes first so the timed span covers the patch check and fragment setup; both
        // exits below close it with activityCreateEndIns.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // 热修复补丁接管时直接返回
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 12693,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            // Closing the span before the early return keeps begin and end paired.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        // Reached only when no patch handled the call; in the patched case the base onCreate is
        // skipped here.
        super.onCreate(savedInstanceState)
        // Replacing android.R.id.content puts the fragment in the root view, so no layout is
        // inflated; commitAllowingStateLoss commits even after state is saved, though such a
        // transaction may not be restored.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, CheckOldPhoneFragment().apply {
            // With no extras the fragment gets null arguments.
            arguments = intent?.extras
        }).commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch is reported before dispatch; the base result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Here and in the next two overrides only the base lifecycle call falls between begin and
        // end.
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
        // Stop is recorded as one event before super, with no end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        /**
         * Static field shared by all instances and read on every onCreate, so assigning it affects
         * later launches.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
