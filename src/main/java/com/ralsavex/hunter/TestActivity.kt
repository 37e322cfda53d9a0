/*
 * A routable test page that inflates ActivityTestBinding and gives each listed button a click
 * listener whose only effect is reporting the click to AutoTrackClick. Lifecycle, touch and key
 * callbacks are wrapped in or reported through NBS instrumentation calls. onCreate and each click
 * listener first offer the call to PatchProxy; when a patch handles it, they return early after
 * the matching NBS exit call.
 */
package com.ralsavex.hunter

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.databinding.ActivityTestBinding
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route

/**
 * Registers this page with the router under page type WS_TEST, trade line core and action jump.
 */
@Route(pageType = "WS_TEST", tradeLine = "core", action = "jump")
@NBSInstrumented
class TestActivity : CheckSupportBaseActivity() {
    /**
     * Assigned in onCreate before any listener is attached; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTestBinding

    /**
     * Patch redirect read by onCreate and by every click listener below.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The patched path returns after activityCreateEndIns without calling super.onCreate,
     * inflating the layout or wiring any button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3311, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)

        // The layout must be inflated and set before the listeners below, since they reach every
        // button through binding.
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every listener below follows this shape: enter event, patch check, click tracking, exit
        // event. Each return path calls onClickEventExit once, so enter and exit stay paired per
        // click.
        binding.firstButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // Unlike onCreate, this proxy call passes null as the receiver and true as its flag; a
            // supported patch ends the click before any tracking.
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3312, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // AutoTrackClick receives the clicked view itself; nothing else is tied to this
            // button.
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Eighth through fourteenth buttons follow, each with its own listener and the same
        // tracking-only body.
        binding.eighthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3313, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.ninthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3314, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.tenthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3315, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.eleventhButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3316, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.twelfthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3317, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.thirteenthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3318, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.fourteenthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3319, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }


        // Second through sixth buttons get the same tracking-only listener; registration order
        // does not change which view each listener reports.
        binding.secondButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3320, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.thirdButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3321, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.fourthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3322, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.fifthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3323, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.sixthButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 3324, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Called last in onCreate, after all listeners are attached and before
        // activityCreateEndIns closes the create bracket.
        fuckMelon()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun fuckMelon() {
    }

    /**
     * Reports each touch event to NBSGestureInstrument before normal dispatch; super's return
     * value is passed back unchanged.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Records the key code, then lets the base activity decide whether the key is consumed.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, keyEvent)
    }

    /**
     * The lifecycle hooks from here down have no patch check; restart time covers only
     * super.onRestart between the begin and end calls.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Resume time is bracketed around super.onResume in the same way.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Start time is bracketed around super.onStart in the same way.
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Unlike the other hooks, stop is recorded by a single call made before super.onStop, with no
     * end call.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
