/*
 * Hosts one SellFragment that fills the activity's content view and hands it the launch intent's
 * extras as arguments. Each lifecycle and input callback wraps its superclass call in begin/end
 * instrumentation hooks. onCreate first asks PatchProxy whether a redirected implementation
 * handles the call, and returns early if it does.
 */
package com.ralsavex.hunter.bussiness.maintab

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

/**
 * @Desc 发布美品
 */
@NBSInstrumented
@Route(action = "jump", pageType = "bmSellPage", tradeLine = "core")
class SellActivity : CheckSupportBaseActivity() {
    private var mFragment: SellFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When the proxy reports the call supported, the end hook still runs before returning so
        // begin/end stay paired, but super.onCreate and fragment setup are skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, 5861, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        mFragment = SellFragment()
        // Arguments are set before the fragment is added; when the intent has no extras, the
        // fragment gets null arguments.
        mFragment!!.setArguments(intent.extras)
        val transaction = supportFragmentManager.beginTransaction()
        // replace keeps a single fragment in the content container; commitAllowingStateLoss lets
        // the commit go ahead even after state has been saved.
        transaction.replace(android.R.id.content, mFragment!!).commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The gesture hook sees every touch event before normal dispatch, and the superclass
        // result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        /**
         * Passed to PatchProxy in onCreate; JvmField exposes it as a plain static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
