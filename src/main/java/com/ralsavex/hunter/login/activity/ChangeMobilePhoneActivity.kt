/*
 * Hosts the change-phone-number screen by placing a ChangeMobilePhoneFragment, given the launch
 * extras, into the content view during onCreate, unless a hotfix patch handles creation first.
 * Lifecycle and input overrides report to performance monitoring around the base calls. The class
 * is open, so subclasses inherit this setup, and its route carries no auth annotation.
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
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

/**
 * Description : 更换手机号
 */
@NBSInstrumented
@Route(pageType = "realChangePhonePage", action = "jump", tradeLine = "core")
open class ChangeMobilePhoneActivity : CheckSupportBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before the patch check so every return path below can close the span.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // 热修复补丁接管时直接返回
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 12694,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            // Without this end call the early return would leave the create span open.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        // Skipped whenever the patch reports it handled the call.
        super.onCreate(savedInstanceState)
        // The fragment takes the whole content view; commitAllowingStateLoss avoids an exception
        // if state was already saved.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, ChangeMobilePhoneFragment().apply {
            // Extras are passed by reference; a missing intent or no extras leaves arguments null.
            arguments = intent?.extras
        }).commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Monitoring sees every touch, including ones the base later ignores.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key code is reported; the event itself goes to super.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Restart, resume and start all pair a begin and end around super.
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
        // Recorded before super, as one call without an end.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
