/*
 * Hosts the general deposit page as a routed Activity. Unless a patch takes over onCreate, it
 * places a DepositFragment into the window's content view. Its other callbacks only wrap the
 * CheckSupportBaseActivity calls with NBS timing, gesture and key hooks.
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
import com.ralsavex.hunter.bussiness.deposit.fragment.DepositFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

/**
 * 通用保证金页Activity
 */
@NBSInstrumented
@Route(action = "jump", pageType = "depositPage", tradeLine = "core")
class CommonDepositActivity : CheckSupportBaseActivity() {

    /**
     * PatchProxy reads this static field; while it stays null, the proxy reports unsupported and
     * every normal method body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When a patch handles onCreate, its code replaces this body: super.onCreate and the
        // fragment add are skipped, but the create-end hook still runs so the begin/end timing
        // pair stays balanced.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 4813, arrayOf<Class<*>?>(
                Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // The fragment is added only on a first launch; after recreation the fragment manager
        // restores the earlier DepositFragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(DepositFragment(), android.R.id.content)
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
     * Unlike the other lifecycle overrides, stop uses a single hook before super rather than a
     * begin/end pair.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
