/*
 * Hosts the set-password screen: onCreate inflates the register layout, makes it the content view
 * and puts one SetPassWordFragment into its root container. Each lifecycle, touch and key override
 * wraps its superclass call in NBS instrumentation calls. Before any of that, onCreate asks
 * PatchProxy whether the call is taken over and returns early if it is. The companion's
 * changeQuickRedirect is the value that every proxy call in this class passes.
 */
package com.ralsavex.hunter.login.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.login.databinding.LoginlibActivityRegisterBinding
import com.ralsavex.hunter.login.fragment.SetPassWordFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

@NBSInstrumented
@Route(action = "jump", pageType = "setPassword", tradeLine = "core")
open class SetPassWordActivity : CheckSupportBaseActivity() {
    /**
     * Set in onCreate just before setContentView. Because it is lateinit, reading it before
     * onCreate has run throws.
     */
    private lateinit var binding: LoginlibActivityRegisterBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The id 12733 and the Bundle parameter type identify this method to the proxy. When the
        // result is supported, the rest of the body is skipped, but the end marker is still
        // recorded so that begin and end stay paired.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, 12733, arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        binding = LoginlibActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After the activity is recreated, the fragment manager has already restored the earlier
        // fragment. A new one is therefore added only when the list is null or empty; otherwise a
        // second fragment would go into the same container.
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.isNullOrEmpty()) {
            val fragment = SetPassWordFragment()
            val transaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss does not throw if the state has already been saved. In that
            // case the transaction can be lost, and the next recreation adds the fragment again.
            transaction.replace(binding.rootLayout.id, fragment)
                .commitAllowingStateLoss()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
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
