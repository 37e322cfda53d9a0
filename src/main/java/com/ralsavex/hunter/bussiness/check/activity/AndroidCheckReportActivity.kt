/*
 * Routed page (pageType android_report) that shows the Android inspection report by hosting one
 * AndroidReportFragment over the whole content area. onCreate builds the fragment after the base
 * class has run. The other overrides only wrap the framework callbacks in NBS instrumentation and
 * defer to the superclass. onCreate first checks the shared changeQuickRedirect through
 * PatchProxy, so a loaded Robust patch can take over that method.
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
import com.ralsavex.hunter.bussiness.check.fragment.AndroidReportFragment
import com.ralsavex.uilib.util.StatusBarUtils
import com.ralsavex.zzrouter.annotation.Route

/**
 * Android质检报告，采用跳转路由的方式跳转
 *
 */
@NBSInstrumented
@Route(action = "jump", pageType = "android_report", tradeLine = "core")
class AndroidCheckReportActivity : BaseActivity() {

    /**
     * Assigned only in onCreate after the patch check; if a patch handles onCreate it is never
     * set, and reading it would throw.
     */
    private lateinit var mFragment: AndroidReportFragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When a patch supports onCreate, the patch body runs instead and this returns early;
        // activityCreateEndIns is still called so the begin marker has its matching end.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4333, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(this, true)
        mFragment = AndroidReportFragment()
        // replace on android.R.id.content puts the fragment in the activity's root view without a
        // layout file, and swaps out any fragment restored there by super.onCreate instead of
        // stacking a second one; commitAllowingStateLoss lets the commit go through even if state
        // was already saved.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, mFragment)
                .commitAllowingStateLoss()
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
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
