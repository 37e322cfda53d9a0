/*
 * Shows VipDetailV2Fragment as the whole screen of the route-registered membership page and passes
 * it the level id and source taken from route parameters. On creation the parameters are injected
 * first, and then the fragment is built and placed. A later intent injects them again, pushes the
 * new values into the existing fragment and resets its pay state. Lifecycle, touch and key
 * callbacks report to instrumentation around the normal superclass handling.
 */
package com.ralsavex.hunter.bussiness.vip2.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import app.router.core.RouteHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.vip2.fragment.VipDetailV2Fragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam

@Route(pageType = "membershipCenter", action = "jump", tradeLine = "core")
@RouteParam
@NBSInstrumented
class VipDetailV2Activity : CheckSupportBaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val PAGE_TYPE = "member_center"
        const val KEY_REQ_MEMBER_CENTER = "key_req_member_center"
        const val KEY_REQUEST_MEMBER_CENTER = "key_request_member_center"
    }

    private var vipDetailFragment: VipDetailV2Fragment? = null
    /**
     * Stays empty unless route injection assigns the levelId parameter.
     */
    @RouteParam(name = "levelId")
    private var targetLevelId: String = ""
    @RouteParam(name = "source")
    private var memberSource: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When the patch proxy reports the call as supported, the normal body is skipped. The
        // create-end marker is still sent, so the begin/end instrumentation pair stays balanced.
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                9350,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before the fragment is built, so newInstance
        // receives the routed levelId and source.
        RouteHelper.injectActivityParams(this)
        vipDetailFragment = VipDetailV2Fragment.newInstance(true, targetLevelId, memberSource)
        // The fragment replaces the content root, so no layout is inflated.
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, vipDetailFragment!!)
            .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(intent),
                this,
                changeQuickRedirect,
                false,
                9351,
                arrayOf<Class<*>>(Intent::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // created the activity.
        setIntent(intent)
        // The id is cleared before injection, so the fragment receives an empty id unless the new
        // intent's parameters set one.
        targetLevelId = ""
        RouteHelper.injectActivityParams(this)
        // These calls do nothing if onCreate returned early through the patch path, because then
        // no fragment was created.
        vipDetailFragment?.setTargetLevelId(targetLevelId)
        vipDetailFragment?.setSourceArg(memberSource)
        vipDetailFragment?.resetPayState()
    }

    /**
     * Each touch is reported before normal dispatch, and the superclass result is returned
     * unchanged.
     */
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
     * Stop reports one call instead of the begin/end pair the other lifecycle methods use.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
