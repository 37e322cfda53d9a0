/*
 * Hosts LoginOnlyBindPhoneFragment in android.R.id.content. startLoginBind packs a Bundle and a
 * target page into the Intent and starts this activity for a result from a fragment. onCreate
 * unpacks them into the fragment's arguments and bind type, and re-applies the bind type after
 * recreation. The remaining overrides only report lifecycle and input events to NBS
 * instrumentation before calling super.
 */
package com.ralsavex.hunter.login.activity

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
import com.ralsavex.hunter.login.fragment.LoginOnlyBindPhoneFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@NBSInstrumented
class LoginBindActivity : CheckSupportBaseActivity() {

    companion object LoginBindLauncher {

        @JvmStatic
        fun startLoginBind(fragment: CheckSupportBaseFragment, bundle: Bundle?, targetPage: Int) {
            // If a patch handles the launch, nothing is started here.
            val patchRet = PatchProxy.proxy(
                arrayOf<Any?>(fragment, bundle, java.lang.Integer.valueOf(targetPage)),
                this,
                changeQuickRedirect,
                false,
                12732,
                arrayOf<Class<*>>(
                    CheckSupportBaseFragment::class.java,
                    Bundle::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                Void.TYPE
            )

            if (patchRet.isSupported) {
                return
            }

            // For example, startLoginBind(f, b, 2) sends extras "bundle"=b and "targetPage"=2.
            val intent = Intent(fragment.context, LoginBindActivity::class.java)
            intent.putExtra("bundle", bundle)
            intent.putExtra("targetPage", targetPage)
            // Started from the fragment with request code 1000, so the result comes back to that
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, 1000)
        }

        /**
         * Shared by the PatchProxy checks in startLoginBind and onCreate.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // On the patch path, the NBS create span is closed and super.onCreate is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                12730,
                arrayOf<Class<*>?>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)

        val intent = intent
        try {
            // hasExtra guards the reads: a missing bundle gives the fragment null arguments, and a
            // missing targetPage becomes 0.
            val bundle =
                if (intent.hasExtra("bundle")) intent.getBundleExtra("bundle") else null
            val targetPage =
                if (intent.hasExtra("targetPage")) intent.getIntExtra("targetPage", 0) else 0


            // A fresh fragment is built on every onCreate, but it is attached only on first
            // creation.
            val fragment = LoginOnlyBindPhoneFragment()
            fragment.arguments = bundle
            // The targetPage extra becomes the fragment's bind type.
            fragment.setBindType(targetPage)


            // On recreation, the FragmentManager restores the previous fragment itself, and adding
            // another would stack a second one in the same container.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss()
            } else {
                // The restored fragment keeps its arguments but not the bind type.
                (supportFragmentManager.findFragmentById(android.R.id.content) as? LoginOnlyBindPhoneFragment)
                    ?.setBindType(targetPage)
            }
        } catch (e: Exception) {
            // Any setup exception is printed and not rethrown, so the create span below still
            // closes.
            e.printStackTrace()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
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
}
