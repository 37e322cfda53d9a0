/*
 * Decides whether an Activity start that leaves the app should be held back. shouldInterceptLaunch
 * lets through null intents, intents carrying the ignore extra and intents aimed at the app's own
 * package, then inspects the current thread's stack. A hasBytedanceStack match shows a
 * confirmation dialog over the top FragmentActivity. A hasGeTuiStack match is logged and blocked
 * when InterceptGeTuiSwitch is on. On allow, OuterAppLaunchDialogCallback sets the ignore extra
 * and restarts the intent, so the second pass through shouldInterceptLaunch lets it go.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.lib.base.R
import app.init.AppConfig
import app.store.Store
import com.ralsavex.check.base.config.AppContextHolder
import com.dortefen.log.Logger
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

object OuterAppLaunchInterceptor {

    private fun buildLeaveDialog(context: Context, intent: Intent, requestCode: Int, bundle: Bundle?): DialogBuilder {
        // Text from Store wins; a null or empty value falls back to the bundled string resource.
        val leaveZZTipValue = Store.getInstance().get<String>("leaveZZTipContent", String::class.java)
        val leaveZZTip = if (leaveZZTipValue.isNullOrEmpty()) {
            AppContextHolder.instance.getString(R.string.zz_leave_tip_content)
        } else {
            leaveZZTipValue
        }
        return DialogBuilder.create()
            .setTag("titleContentLeftAndRightTwoBtnType")
            .setConfig(DialogParams<Any>()
                .setTitle(leaveZZTip)
                .setItems(arrayOf("拒绝", "允许"))
            )
            .setSettings(DialogLayoutConfig()
                .setGravity(0)
            )
            .setCallbacks(OuterAppLaunchDialogCallback(intent, context, requestCode, bundle))
    }

    fun logEvent(actionType: String, extras: Map<String, String>? = null) {
        LegoLog.logEventWithMap(AppContextHolder.instance.getContext(), "LaunchOuter", actionType, extras)
    }

    fun shouldInterceptLaunch(
        context: Context,
        intent: Intent?,
        requestCode: Int,
        options: Bundle?
    ): Boolean {
        intent ?: return false

        // Set by the dialog callback before it relaunches; without this check the allowed start
        // would be caught again and the dialog would reappear.
        val ignore = intent.getBooleanExtra("LAUNCH_OUTER_APP_IGNORE", false)
        if (ignore) return false

        // An explicit component wins over the package hint; an implicit intent with neither gives
        // null, which never equals context.packageName, so it goes on to the stack checks.
        val packageName: String? = intent.component?.packageName ?: intent.`package`
        if (packageName == context.packageName) {
            return false
        }

        // One stack snapshot serves both checks.
        val stackTrace = Thread.currentThread().stackTrace
        val hasBytedanceStack = hasBytedanceStack(stackTrace)
        if (hasBytedanceStack) {
            val shown = tryShowInterceptDialog(context, intent, requestCode, options)
            // With no FragmentActivity on top nothing is shown, and the start falls through to the
            // hasGeTuiStack check.
            if (shown)
                return true
        }

        val hasGeTuiStack = hasGeTuiStack(stackTrace)
        if (hasGeTuiStack) {
            return handleGeTuiIntent(intent)
        }
        return false
    }

    private fun hasGeTuiStack(stackTrace: Array<StackTraceElement>): Boolean {
        for (stack in stackTrace) {
            if (stack.className?.startsWith("com.igexin.push.extension.") == true) {
                return true
            }
        }
        return false
    }

    private fun handleGeTuiIntent(intent: Intent): Boolean {
        // Only intents with a component are considered; any other intent is neither logged nor
        // blocked here.
        if (intent.component?.packageName == null) {
            return false
        }
        val componentName = intent.component!!.flattenToString()
        val map = mapOf<String, String>("component" to componentName)
        // Logged for every such start, whether or not it is then blocked.
        logEvent("fromGeTui", map)

        val intercept = InterceptGeTuiSwitch.isInterceptGeTuiEnabled()
        if (intercept) {
            // The start is dropped outright, with no dialog and no later relaunch.
            logEvent("interceptGeTui", map)
            return true
        }
        return false
    }

    private fun hasBytedanceStack(stackTrace: Array<StackTraceElement>): Boolean {
        for (stack in stackTrace) {
            // Matches the substring anywhere in a frame's class name, unlike the prefix match in
            // hasGeTuiStack.
            if (stack.className?.contains("bytedance") == true) {
                return true
            }
        }
        return false
    }

    /**
     * 调用栈命中 bytedance 时，在当前 FragmentActivity 上弹出离开提示框
     * 返回是否已弹出提示框并拦截本次启动
     */
    private fun tryShowInterceptDialog(
        context: Context,
        intent: Intent,
        requestCode: Int,
        bundle: Bundle?
    ): Boolean {
        // The dialog goes on the top activity, which can differ from the context that made the
        // call; the callback still relaunches from that original context.
        val activity: Activity? = AppContextHolder.instance.getTopActivity()
        if (activity is FragmentActivity) {
            logEvent("interceptorDialogShow")
            buildLeaveDialog(
                context,
                intent,
                requestCode,
                bundle
            ).show(activity.supportFragmentManager)
            // Reports the start as intercepted before the user has chosen; the choice arrives
            // later through the callback.
            return true
        }
        return false
    }

    class OuterAppLaunchDialogCallback(
        private val intent: Intent,
        private val context: Context,
        private val requestCode: Int,
        private val bundle: Bundle?
    ) : DialogCallbacks<Any>() {
        override fun onEvent(event: DialogEvent) {
            // Event code 1002 takes the allow path; every other code, not only a deny tap, is
            // logged as a deny click.
            if (event.code == 1002) {
                // Mutates the captured Intent itself, and must happen before the restart so
                // shouldInterceptLaunch passes it straight through.
                intent.putExtra("LAUNCH_OUTER_APP_IGNORE", true)
                try {
                    logEvent("interceptorDialogAllowClick")
                    // An Activity context keeps requestCode as in the intercepted call; any other
                    // context uses startActivity and drops it.
                    if (context is Activity) {
                        context.startActivityForResult(
                            intent,
                            requestCode,
                            bundle
                        )
                    } else {
                        context.startActivity(
                            intent,
                            bundle
                        )
                    }
                } catch (e: Throwable) {
                    // With AppConfig.enabled the failure is rethrown from the dialog event;
                    // otherwise it is only logged as a warning.
                    if (AppConfig.enabled) {
                        throw e
                    } else {
                        Logger.w("launch outer application err", e)
                    }
                }
            }
            else {
                logEvent("interceptorDialogDenyClick")
            }
        }
    }

}
