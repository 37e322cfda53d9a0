/*
 * Routed smart inspection page (pageType intelligentCheck) that hosts IntelligentCheckFragment
 * full screen and passes scan results on. onCreate forwards the launching intent's extras to the
 * fragment with a back-button flag added. onActivityResult turns a returned IMEI into a
 * CheckTextVo posted on the event bus, so listeners registered there receive it and this activity
 * does nothing else with it. The remaining overrides only add NBS instrumentation around the
 * superclass calls.
 */
package com.ralsavex.hunter.bussiness.check.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.check.IntelligentCheckFragment
import com.ralsavex.hunter.bussiness.check.event.CheckTextVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

/**
 *
 * 这是智能质检页
 *
 */
@NBSInstrumented
@Route(action = "jump", pageType = "intelligentCheck", tradeLine = "core")
class IntelligentCheckActivity: CheckSupportBaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4343, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        val fragment = IntelligentCheckFragment()
        // Uses the intent's extras when present, otherwise an empty Bundle, so the fragment always
        // receives arguments.
        val extras = intent.extras ?: Bundle()
        // Set after the extras are taken, so arg_show_back is always true here even if the caller
        // passed false under that key.
        extras.putBoolean("arg_show_back", true)
        fragment.arguments = extras
        // Replacing the content container means a fragment restored by super.onCreate after
        // recreation is swapped for this new one with the current arguments.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 4344, arrayOf(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 12 with a non-null data intent is handled; resultCode is not checked,
        // so any such result that carries data is forwarded. Example: requestCode 12 with
        // imei_code "abc" traces the scan and posts CheckTextVo("abc").
        if (requestCode == 12 && data != null) {
            LegoTracer.traceParams("android_check", "androdi_imei_scan")
            // getStringExtra gives null when the key is missing, and that null goes into
            // CheckTextVo unchanged.
            val imeiCode = data.getStringExtra("imei_code")
            EventBusHelper.post(CheckTextVo(imeiCode))
        }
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
