/*
 * Shows a VipDetailFragment as the whole screen and passes later launch intents on to it so a pay
 * flow can continue. The fragment is created in onCreate and kept in a field so that onNewIntent
 * can reach it. The other lifecycle, touch and key overrides only wrap the superclass calls in
 * instrumentation hooks.
 */
package com.ralsavex.hunter.bussiness.vip.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.vip.fragment.VipDetailFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity

@NBSInstrumented
class VipDetailActivity : CheckSupportBaseActivity() {

    /**
     * Null until onCreate runs, which is why onNewIntent uses a safe call.
     */
    private var fragment: VipDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // A new fragment is built on every onCreate, recreation included; replace removes any
        // restored fragment already in the content container.
        fragment = VipDetailFragment.createInstance(true)
        // commitAllowingStateLoss does not throw if state has already been saved, at the cost of
        // possibly losing this transaction on restore.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment!!)
            .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity's intent is updated before resumePayFlow runs, so any read of it from there
        // sees the new intent rather than the one that started the activity.
        setIntent(intent)
        fragment?.resumePayFlow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The begin and end hooks must bracket the super call so that the timed span covers it.
     */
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

    companion object
}
