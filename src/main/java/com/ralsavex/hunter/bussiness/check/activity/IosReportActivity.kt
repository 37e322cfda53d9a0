/*
 * Routed page (pageType ios_report) showing the Apple device inspection report: onCreate applies
 * the status bar style and places an IOSReportFragment over the whole content area, and the
 * activity holds no other logic. The lifecycle overrides wrap the superclass calls in NBS
 * begin/end instrumentation, and onCreate and onDestroy first offer the call to a Robust patch
 * through PatchProxy.
 */
package com.ralsavex.hunter.bussiness.check.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.bussiness.check.fragment.IOSReportFragment
import com.ralsavex.zzrouter.annotation.Route

import app.util2.UtilsRegistry

/**
 *
 * Apple机质检报告主页面
 *
 */
@NBSInstrumented
@Route(action = "jump", pageType = "ios_report", tradeLine = "core")
class IosReportActivity: BaseActivity() {

    /**
     * Set only in onCreate after the patch check and not read anywhere else in this class.
     */
    private lateinit var mIosReportFragment: IOSReportFragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When a patch handles onCreate it returns before super.onCreate; the create-end marker is
        // still called so the instrumentation pair is closed.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4345, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        UtilsRegistry.statusBarUtils.applyStatusBarStyle(this, true)
        mIosReportFragment = IOSReportFragment()
        // replace on the root content view removes any fragment restored there, so only the new
        // instance remains; commitAllowingStateLoss lets the commit go through even if state was
        // already saved.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, mIosReportFragment)
                .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4346, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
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

    /**
     * changeQuickRedirect stays null unless a Robust patch assigns it; while it is null,
     * PatchProxy reports isSupported false and the guarded methods run their own bodies.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
