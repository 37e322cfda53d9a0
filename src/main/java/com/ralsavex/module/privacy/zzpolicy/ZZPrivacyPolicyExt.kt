/*
 * Gives static entry points for privacy consent: it loads the saved consent state into
 * ZZPrivacyPolicy once, shows the consent dialog, and can restart the app. In initPrivacyPolicy,
 * AuthStateHandler's stored state drives ZZPrivacyPolicy before the handler is registered. The
 * dialog flow runs through PrivacyPolicyDialogController. Its grant and refuse lambdas update
 * PrivacyManager's policy and tell the optional PrivacyCallback. A grant after an earlier refusal
 * restarts the process through RestartHandler.
 */
package com.ralsavex.module.privacy.zzpolicy

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import com.ralsavex.module.privacy.zzpolicy.dialog.PrivacyPolicyDialogController
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Privacy policy API.
 * <p>
 * Public static entrance object for the ZZ privacy policy module.
 *
 */
object ZZPrivacyPolicyExt {
    /**
     * Set to true only after state sync and registration finish, so later calls return early.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Initialize privacy policy state from the auth state of [AuthStateHandler], only once.
     *
     */
    @JvmStatic
    fun initPrivacyPolicy(){
        if(initialized.get()){ return }
        val authState: AuthState = AuthStateHandler.authState
        // Any state other than GRANTED or REFUSED resets the policy.
        when(authState){
            AuthState.GRANTED -> ZZPrivacyPolicy.grant()
            AuthState.REFUSED -> ZZPrivacyPolicy.refuse()
            else ->ZZPrivacyPolicy.reset()
        }
        AuthStateHandler.register()
        initialized.set(true)
    }

    /**
     * Check if user has granted privacy policy.
     *
     * @return true if granted, false otherwise
     */
    @JvmStatic
    fun isPrivacyGranted(): Boolean{
        return ZZPrivacyPolicy.isGranted()
    }

    /**
     * Each URL getter reads LoginConfig on every access and throws NullPointerException if that
     * value is null.
     */
    @JvmStatic
    val privacyUrl
        get() = LoginConfig.changePhoneUrl!!

    @JvmStatic
    val agreementUrl
        get() = LoginConfig.loginPageUrl!!

    @JvmStatic
    val serviceUrl
        get() = LoginConfig.forgetPasswordUrl!!

    @JvmStatic
    val policyUrl
        get() = LoginConfig.marketPageUrl!!

    @JvmStatic
    val disclaimerUrl
        get() = LoginConfig.changePhoneCheckUrl!!

    /**
     * restart app
     */
    @JvmStatic
    fun restartApp() {
        restartAppWithIntent(null)
    }

    /**
     * restart app with transit intent
     */
    @JvmStatic
    fun restartAppWithIntent(transitIntent: Intent?) {
        // The handler runs on the main looper, so the restart happens on the UI thread.
        val handler = RestartHandler(transitIntent, Looper.getMainLooper())
        // 6 * 50 gives a 300 ms delay before the restart.
        handler.sendEmptyMessageDelayed(0, 6 * 50);
    }

    private class RestartHandler(private val transitIntent: Intent?, looper:Looper): Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Prefers the current activity and falls back to the application context.
            val context = UtilsRegistry.AppContextHolder.activity ?: UtilsRegistry.AppContextHolder.appContext
                try {
                    val packageManager = context.packageManager
                    val enterIntent = packageManager.getLaunchIntentForPackage(context.packageName) //获取入口意图
                    val finalIntent = transitIntent ?: enterIntent
                    val mainIntent = finalIntent?.also { it.component = enterIntent?.component }
                    // CLEAR_TASK with NEW_TASK clears the old task, and NEW_TASK also allows
                    // starting from a non-activity context.
                    mainIntent?.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                                or Intent.FLAG_ACTIVITY_NEW_TASK
                    ) //清空任务栈并在新任务中启动
                    context.startActivity(mainIntent) //跳转到该Activity
                } catch (e: Throwable) {
                }
                // The process is killed even if starting the activity threw, because the catch
                // block ignores every Throwable.
                Process.killProcess(Process.myPid())
        }
    }

    /**
     * Show privacy policy dialog and notify the callback with the user's choice.
     * <p>
     * Example usage:
     *  <pre>
     *    ZZPrivacyPolicyExt.showPrivacyDialog(activity, object : PrivacyCallback {
     *    override fun onGranted() {}
     *    override fun onRefused() {}
     *  })</pre>
     *
     * @param activity the activity that shows the dialog
     * @param callback is called with the privacy result.
     */
    @JvmStatic
    fun showPrivacyDialog(activity: FragmentActivity, callback: PrivacyCallback?) {
        showPrivacyDialogAndTransitIntent(activity, null, callback)
    }

    /**
     * show privacy dialog with transit intent.
     */
    @JvmStatic
    fun showPrivacyDialogAndTransitIntent(activity: FragmentActivity, transitIntent: Intent?, callback: PrivacyCallback?) {
        // Each dialog gets its own scope. Grant, final refusal or activity destruction cancels it.
        // SupervisorJob keeps one failed child from cancelling the others.
        val scope = CoroutineScope(SupervisorJob())
        // The previous state is read before grant() because a restart happens only when it was
        // REFUSED. A first-time grant from another state does not restart.
        val grantAction = {
            PrivacyPolicyDialogController.clearCachedPolicyText()
            val preState = PrivacyManager.getPolicy().state
            PrivacyManager.getPolicy().grant()
            AuthStateHandler.saveGrantedTimestamp(System.currentTimeMillis())
            if(preState==AuthState.REFUSED){ //如果之前未同意，则重启
                ZZPrivacyPolicyExt.restartAppWithIntent(transitIntent);
            }
            callback?.onGranted()
            scope.cancel()
            Unit
        }
        // A first refusal from a state other than REFUSED does not refuse yet. It opens a second
        // dialog instead. Only a refusal there, or a refusal when the state is already REFUSED,
        // calls refuse().
        val refuseAction = {
            if (PrivacyManager.getPolicy().state == AuthState.REFUSED) { //用户已拒绝
               PrivacyManager.getPolicy().refuse()
                callback?.onRefused()
                scope.cancel()
            } else { //否则，提示是否重新考虑
                // The 100 ms delay on the main dispatcher runs inside the scope, so cancelling the
                // scope first stops the second dialog from showing.
                scope.launch(Dispatchers.Main) {
                    delay(100)
                    // The second dialog reuses grantAction, so granting there also clears the
                    // cache, saves the timestamp and may restart.
                    PrivacyPolicyDialogController.showRefuseDialog(
                        activity,
                        grantAction,
                        {
                            scope.cancel()
                            PrivacyManager.getPolicy().refuse()
                            callback?.onRefused()
                            scope.cancel()
                        }
                    )
                }
            }
            Unit
        }
        PrivacyPolicyDialogController.showPolicyDialog(activity, grantAction, refuseAction)
        // Cancels pending work when the activity is destroyed. It also removes itself so it does
        // not keep the callbacks alive.
        activity.lifecycle.addObserver(object: LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if(event == Lifecycle.Event.ON_DESTROY){
                    scope.cancel()
                    activity.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
