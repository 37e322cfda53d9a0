/*
 * Hosts PersonalizationFragment as the whole screen and is registered with the router under the
 * personalization_page route. onCreate builds the fragment, hands it the launching intent's extras
 * and swaps it into the content container. Every lifecycle and input override brackets its super
 * call with NBS instrumentation begin and end calls, and onCreate first asks the Robust PatchProxy
 * whether a patch handles it.
 */
package com.ralsavex.hunter.bussiness.setting.privacy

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

@NBSInstrumented
@Route(action = "jump", pageType = "personalization_page", tradeLine = "core")
class PersonalizationActivity : CheckSupportBaseActivity() {

    private var mFragment: PersonalizationFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When the proxy reports isSupported, the rest of the body, including super.onCreate, is
        // skipped; the instrumentation end call still fires before returning.
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                9213,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        mFragment = PersonalizationFragment()
        mFragment!!.arguments = this.intent.extras
        // replace removes any fragment already in android.R.id.content, so only the new instance
        // remains; commitAllowingStateLoss lets the commit proceed even after state has been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, mFragment!!)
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

    /**
     * Every PatchProxy call in this class receives this static field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
