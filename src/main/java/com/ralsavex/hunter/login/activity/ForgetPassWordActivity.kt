/*
 * Hosts the password-recovery flow by placing a ForgetPassWordFragment into the register layout's
 * root container. onCreate inflates the binding and adds the fragment only when the fragment
 * manager holds none. As a result, a recreated activity keeps its restored fragment instead of
 * stacking a new one. The remaining overrides wrap the superclass lifecycle and input calls with
 * instrumentation hooks, and changeQuickRedirect is the static handle that PatchProxy consults.
 */
package com.ralsavex.hunter.login.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.login.databinding.LoginlibActivityRegisterBinding
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

@NBSInstrumented
@Route(action = "jump", pageType = "forgetPassword", tradeLine = "core")
open class ForgetPassWordActivity : CheckSupportBaseActivity() {
    private lateinit var binding : LoginlibActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // If the redirect reports the call as supported, the patched code has handled it. The end
        // hook still runs before returning so the begin and end hooks stay paired.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 12709, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        binding=LoginlibActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Replace targets rootLayout's id, so whatever was in that container gives way to the
        // fragment. commitAllowingStateLoss lets the commit go through even after state is saved,
        // at the risk of the transaction not being restored.
        if (supportFragmentManager.fragments == null || supportFragmentManager.fragments.isEmpty()) {
            val fragment: Fragment = ForgetPassWordFragment()
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(binding.rootLayout.id, fragment).commitAllowingStateLoss()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The gesture hook sees each touch before normal dispatch, and the superclass result is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restart, resume and start each bracket the superclass call with begin and end hooks.
     */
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
     * Stop reports with a single hook call made before super.onStop.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object  {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect?=null
    }

}
