/*
 * Hosts the quality-check screen: onCreate fills the window with a BPQualityCheckFragment that
 * receives the launch extras as its arguments, then registers the logged-in uid with
 * HunterApplicationKit under a fixed channel and token string. An IMEI scan result returned to
 * this activity is posted on the event bus as a MessageEvent, so subscribers receive it without
 * holding a reference to this class. onCreate, onActivityResult and onNewIntent first offer the
 * call to PatchProxy and return early when a patch handles it. Lifecycle and input overrides wrap
 * their super calls in instrumentation markers.
 */
package com.ralsavex.hunter.bussiness.bpartner.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.gardevo.inspectiontools.HunterApplicationKit
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.bpartner.fragment.BPQualityCheckFragment
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.event.payload.MessageEvent
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

@Route(action = "jump", pageType = "qualityControl", tradeLine = "core")
@NBSInstrumented
class BPartnerActivity : CheckSupportBaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var qualityCheckFragment: BPQualityCheckFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 3578, arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 12 is handled, and the result code is not checked, so any non-null
        // data returned for that request is processed.
        when (requestCode) {
            // IMEI scan result
            12 -> {
                if (data != null) {
                    // Tracing happens only when data came back. The value is read from the
                    // imei_code extra and broadcast instead of being handed to the fragment
                    // directly.
                    LegoTracer.traceParams("android_check", "androdi_imei_scan");
                    val imei = data.getStringExtra("imei_code");
                    EventBusHelper.post(MessageEvent(imei));
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The end marker is also emitted on the patched return, so the begin marker above is
        // always closed.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3576, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return
        }
        super.onCreate(savedInstanceState)
        qualityCheckFragment = BPQualityCheckFragment().also {
            it.arguments = intent.extras
        }

        // Replacing android.R.id.content puts the fragment at the window's root with no layout of
        // its own. commitAllowingStateLoss lets the commit run even after state has been saved.
        qualityCheckFragment?.also {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, it)
                    .commitAllowingStateLoss()
        }

        HunterApplicationKit.setChannelAndToken(LoginInfoManager.getInstance().uid, "hunter_bpartner", "YOUR_INSPECTION_TOKEN");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf(intent), this, changeQuickRedirect, false, 3577, arrayOf(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        // This instance is finished and a fresh one is started instead of being reused. The new
        // intent is built here without extras, so data in the incoming intent does not reach the
        // new fragment.
        super.onNewIntent(intent)
        finish()
        startActivity(Intent(this, BPartnerActivity::class.java))
    }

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
