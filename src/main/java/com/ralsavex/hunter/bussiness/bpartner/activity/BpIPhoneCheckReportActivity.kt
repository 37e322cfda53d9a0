/*
 * Shows the iPhone check report by placing a BPIphoneReportsFragment, with no arguments, over the
 * window's content area in onCreate. onCreate is first offered to PatchProxy and skipped when a
 * patch handles it. The other overrides only wrap their super calls with instrumentation markers.
 */
package com.ralsavex.hunter.bussiness.bpartner.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.bpartner.fragment.BPIphoneReportsFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

@Route(action = "jump", pageType = "iphone_check_report", tradeLine = "core")
@NBSInstrumented
class BpIPhoneCheckReportActivity : CheckSupportBaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is lateinit and is assigned only in onCreate. Reading it before then, or after a patch
     * skipped onCreate's body, throws.
     */
    private lateinit var reportFragment: BPIphoneReportsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // On the patched return the create end marker is still emitted, so it pairs with the begin
        // marker.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3579, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return
        }
        super.onCreate(savedInstanceState)
        // A new fragment is created on every onCreate, and replace swaps out whatever occupies the
        // content area. commitAllowingStateLoss permits the commit even after state was saved.
        reportFragment = BPIphoneReportsFragment()
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, reportFragment)
                .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Touch and key events are reported to instrumentation before normal dispatch, and the super
     * result is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
    }

}
