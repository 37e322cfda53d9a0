/*
 * Runs the app's launch screen. On create it reads the stored privacy state and does one of three
 * things: it waits out a minimum display time and starts the normal launch, it asks the user
 * through a privacy dialog, or, when consent was refused, it sets UrlConfig.isTestMode and creates
 * the LaunchController directly. While privacy is granted, lifecycle, result, save-state, finish
 * and startActivity calls are forwarded to the lazily built controller. When
 * BootingProtectionHelper.shouldProtect() is true, a config fetch runs first and a main-thread
 * timer makes sure the launch still starts; normalLaunchStarted limits that launch to one run.
 * Most methods first ask PatchProxy whether a replacement is registered through
 * changeQuickRedirect, and return early if one is.
 */
package com.ralsavex.hunter.bussiness.launch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.map.geolocation.TencentLocationManager
import com.dortefen.log.Logger
import com.ralsavex.hunter.AppInitializer
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.crash.BootingProtectionHelper
import com.ralsavex.hunter.startup.HotfixManager
import com.ralsavex.hunter.startup.callback.FinishListener
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.zzpolicy.PrivacyCallback
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import f.j.e.config.ActivityTracker
import app.util2.UtilsRegistry
import app.privacy.PrivacyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class LaunchActivity : FragmentActivity() {
    /**
     * Built on first use without locking. Every read in this class goes through getLauncher(),
     * which can return a patched instance instead.
     */
    private val normalLaunch by lazy(LazyThreadSafetyMode.NONE) { LaunchController(this) }

    /**
     * Main-looper handler that holds only the fallback launch timer, so
     * removeCallbacksAndMessages(null) in the fetch callback and in onDestroy clears exactly that
     * timer.
     */
    private val handlerNormalLaunch by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Guards onNormalLaunch so the fetch callback and the delayed runnable cannot both call
     * LaunchController.onCreate; nothing in this class sets it back to false.
     */
    private var normalLaunchStarted = false

    /**
     * Minimum time in milliseconds that the screen stays up on the granted path, measured from
     * startTimeMillis.
     */
    private val minLaunchDuration = 700L

    /**
     * Captured with the monotonic clock when the instance is constructed, so the minimum duration
     * counts from before onCreate runs.
     */
    private val startTimeMillis = SystemClock.elapsedRealtime()

    init {
        // Runs in the constructor, ahead of onCreate and any view inflation.
        ZZSimpleDraweeView.initFresco()
    }

    private fun getLauncher(): LaunchController {
        // When isSupported is true, the patched result is cast and returned in place of the lazy
        // controller.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5574, arrayOf<Class<*>>(), LaunchController::class.java)
        if (result.isSupported) {
            return result.result as LaunchController
        }
        return normalLaunch
    }

    private fun onNormalLaunch(b: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(b), this, changeQuickRedirect, false, 5590, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return;
        }
        // The first caller proceeds and every later one returns here; both the fetch callback and
        // the delayed runnable can reach this line.
        if (normalLaunchStarted) return
        normalLaunchStarted = true
        Logger.d("LaunchActivity onNormalLaunch")
        getLauncher().onCreate(b)
    }

    private fun handleLaunch(b: Bundle?, isInit: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(b, (if (isInit) 1 else 0).toByte()), this, changeQuickRedirect, false, 5588, arrayOf<Class<*>>(Bundle::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return;
        }
        // Set to false on every path through this method, undoing the true that the refused paths
        // set.
        UrlConfig.isTestMode = false
        // isInit is true only when consent was just given in the dialog, so AppInitializer runs
        // then; the already-granted path skips it here.
        if (isInit) {
            val app = ActivityTracker.getInstance().getApplication()
            AppInitializer.onCreate(app)
        }
        // With protection active, the launch waits for whichever comes first: the fetch's onFinish
        // or the timer posted below.
        if (BootingProtectionHelper.shouldProtect()) {
            Logger.d("LaunchActivity isCrashLimit")
            HotfixManager.fetchConfig(
                application, object : FinishListener {
                    override fun onFinish() {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5607, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.d("LaunchActivity HotfixCallback onFinish")
                        // Cancels the pending fallback timer so it cannot fire after this
                        // callback.
                        handlerNormalLaunch.removeCallbacksAndMessages(null)
                        if (UtilsRegistry.activityUtils.isActivityUsable(this@LaunchActivity)) return
                        onNormalLaunch(b)
                    }
                }, true)
            // Falls back to a normal launch if the hotfix callback does not arrive in time
            handlerNormalLaunch.postDelayed({ onNormalLaunch(b) }, 5000)
        } else {
            onNormalLaunch(b)
        }
    }

    // Keeps the launch screen visible for at least minLaunchDuration
    private suspend fun awaitRemainingDuration() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5576, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        // Example: if 250 ms passed since construction, elapsed is 250 and the coroutine delays
        // 450 ms; at 700 ms or more there is no delay.
        val elapsed = SystemClock.elapsedRealtime() - startTimeMillis
        if (elapsed < minLaunchDuration) {
            delay(minLaunchDuration - elapsed)
        }
    }

    /**
     * Closes the activity through the base finish(), skipping the override below, which would hand
     * control to LaunchController.finishLaunch().
     */
    fun finishActivity() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5585, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        super.finish()
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5584, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        // With privacy granted, the controller decides how to close instead of the activity
        // closing directly.
        if (ZZPrivacyPolicyExt.isPrivacyGranted()) {
            getLauncher().finishLaunch()
        } else {
            super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 5580, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return;
        }
        // The result reaches the controller first, then the base class, which dispatches it to
        // fragments.
        if (ZZPrivacyPolicyExt.isPrivacyGranted()) {
            getLauncher().forwardActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(b: Bundle?) {
        // Instrumentation begin and end calls bracket onCreate, so every early return also calls
        // activityCreateEndIns().
        NBSAppInstrumentation.activityCreateBeginIns(this)
        if (PatchProxy.proxy(arrayOf<Any?>(b), this, changeQuickRedirect, false, 5577, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // requestFeature has to run before super.onCreate and before any content is set, or the
        // platform throws.
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(b)
        // If this activity is not the root of its task, it closes instead of starting a second
        // launch flow; this goes through the overridden finish(), so with privacy granted the
        // controller handles it.
        if (!isTaskRoot) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns();
            return
        }
        // Clears only the NEW_TASK and CLEAR_TASK bits of the stored intent's flags, because each
        // is ANDed with its inverse, and keeps all other flags.
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv() and Intent.FLAG_ACTIVITY_CLEAR_TASK.inv()
        // Granted waits and then launches; undetermined shows the dialog; refused creates the
        // controller in test mode without going through handleLaunch.
        when (PrivacyManager.getPolicy().state) {
            AuthState.GRANTED -> {
                // Runs on the main dispatcher and is cancelled with the lifecycle; the finishing
                // and destroyed check skips the launch if the activity closed during the wait.
                lifecycleScope.launch(Dispatchers.Main) {
                    awaitRemainingDuration()
                    if (!isFinishing && !isDestroyed) {
                        handleLaunch(b, false)
                    }
                }
            }
            AuthState.UNDETERMINED -> {
                // onGranted runs the full launch with app initialization. onRefused withdraws the
                // location SDK's privacy agreement, sets test mode and creates the controller
                // directly, bypassing boot protection and normalLaunchStarted.
                ZZPrivacyPolicyExt.showPrivacyDialog(this, object : PrivacyCallback {
                    override fun onGranted() {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5605, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                            return;
                        }
                        handleLaunch(b, true)
                    }

                    override fun onRefused() {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5606, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                            return;
                        }
                        UrlConfig.isTestMode = true
                        TencentLocationManager.setUserAgreePrivacy(false)
                        getLauncher().onCreate(b)
                    }
                })
            }
            AuthState.REFUSED -> {
                UrlConfig.isTestMode = true
                getLauncher().onCreate(b)
            }

            // other cases
            else -> {

            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5586, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy()
        // Cancels any pending fallback timer so onNormalLaunch cannot run after destruction.
        handlerNormalLaunch.removeCallbacksAndMessages(null)
        if (ZZPrivacyPolicyExt.isPrivacyGranted()) {
            getLauncher().onDestroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        val result = PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, changeQuickRedirect, false, 5579, arrayOf<Class<*>>(Integer.TYPE, KeyEvent::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Back presses are consumed and never reach the base class; other keys get default
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 5578, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls return the newest one.
        setIntent(intent)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5581, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume()
        if (ZZPrivacyPolicyExt.isPrivacyGranted()) {
            getLauncher().onResume()
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf<Any?>(outState), this, changeQuickRedirect, false, 5583, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState)
        if (ZZPrivacyPolicyExt.isPrivacyGranted()) {
            getLauncher().onSaveInstanceState(outState)
        }
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5582, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        super.onStop()
        if (ZZPrivacyPolicyExt.isPrivacyGranted()) {
            getLauncher().onStop()
        }
    }

    override fun startActivity(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 5587, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return;
        }
        // With privacy granted, the controller can take over: when shouldLaunchNormally returns
        // true, the base startActivity is skipped.
        if (ZZPrivacyPolicyExt.isPrivacyGranted() && getLauncher().shouldLaunchNormally(intent)) return
        super.startActivity(intent)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touch events are reported to instrumentation before normal dispatch. This method,
        // onRestart and onStart have no PatchProxy check.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
