/*
 * Hosts the deposit detail page as a routed Activity whose onCreate fills the window's content
 * view with a DepositDetailFragment on first creation. Touch, key, restart, start, resume and stop
 * callbacks all forward to CheckSupportBaseActivity, wrapped in NBS timing or gesture hooks. Begin
 * and end hooks surround each super call, so the instrumentation measures only the superclass
 * work.
 */
package com.ralsavex.hunter.bussiness.deposit.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import app.fragment.addFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.deposit.fragment.DepositDetailFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

/**
 * 保证金明细页Activity
 */
@NBSInstrumented
@Route(action = "jump", pageType = "depositDetailInfo", tradeLine = "core")
class DepositDetailActivity : CheckSupportBaseActivity() {

    /**
     * PatchProxy consults this field; with no patch set, it is null and the normal bodies below
     * run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // A patch that handles onCreate skips super.onCreate and the fragment, yet the create-end
        // hook still fires so the timing pair opened above is closed.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 4814, arrayOf<Class<*>?>(
                Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // The fragment comes from DepositDetailFragment.newInstance() rather than a
        // constructor, and fills android.R.id.content.
        if (savedInstanceState == null) {
            // This line is skipped when savedInstanceState is present, because the fragment
            // manager restores the earlier DepositDetailFragment and a second add would duplicate
            // it.
            addFragment(DepositDetailFragment.newInstance(), android.R.id.content)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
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

    /**
     * Stop records one hook before super instead of the begin/end pair used by the other lifecycle
     * overrides.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
