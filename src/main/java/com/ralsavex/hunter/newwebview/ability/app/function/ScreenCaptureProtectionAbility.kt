/*
 * Lets web content add or clear FLAG_SECURE on the host activity's window, and offers a static
 * helper that only clears it. Both paths check the activity for null, finishing or destroyed
 * before posting to the UI thread. They check again inside the posted block, since the activity
 * can die in between. The bridge method answers each failure with code -1 and a message, and
 * success with code 0 plus a map of the applied value. That reply is sent from inside the
 * UI-thread block, so it arrives only after the flag has changed.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.Keep
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * H5 调用原生设置页面防截屏。
 *
 * - 入参：`{ "enable": true | false }`
 * - 失败：code != 0
 * - 成功：code == 0
 */
@AbilityGroupForWeb
class ScreenCaptureProtectionAbility : WebContainerAbility() {
    companion object {
        private const val TAG = "ScreenCaptureProtectionAbility"
        private const val MODE_SYSTEM = "system"

        @JvmStatic
        fun clearProtectionSafely(activity: Activity?) {
            if (activity == null || !isHostAvailable(activity)) {
                Logger.log("$TAG -> clearProtectionSafely skipped, host activity unavailable")
                return
            }
            activity.runOnUiThread {
                // The host may have been destroyed before the UI thread runs this
                if (!isHostAvailable(activity)) {
                    return@runOnUiThread
                }
                val window = activity.window
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                Logger.log("$TAG -> clearProtectionSafely done, host=${activity.javaClass.simpleName}")
            }
        }

        private fun isHostAvailable(activity: Activity?): Boolean {
            // An activity counts as unavailable when it is null, finishing or destroyed.
            return !(activity == null || activity.isFinishing || activity.isDestroyed)
        }
    }

    @Keep
    data class ScreenCaptureProtectionParam(
        var enable: Boolean? = null
    ) : InvokeParam()

    @AbilityMethodForWeb(param = ScreenCaptureProtectionParam::class)
    fun setScreenCaptureProtection(req: DeprecatedBridgeProtocolAdapter<ScreenCaptureProtectionParam>) {
        val enable = req.data.enable
        Logger.log("$TAG -> setScreenCaptureProtection invoked, enable=$enable")
        /**
         * A missing enable is an error, not a default of false.
         */
        if (enable == null) {
            Logger.log("$TAG -> setScreenCaptureProtection failed, code=-1, reason=missingEnableParam")
            req.completeWithDebugMsg(-1, "缺少参数enable")
            return
        }

        val hostActivity = hostActivity
        /**
         * This early check avoids posting work to an activity that is already gone.
         */
        if (hostActivity == null || !isHostAvailable(hostActivity)) {
            Logger.log("$TAG -> setScreenCaptureProtection failed, code=-1, reason=hostActivityUnavailable, enable=$enable")
            req.completeWithDebugMsg(-1, "页面已销毁，设置防截屏失败")
            return
        }

        /**
         * Completion is deferred to the UI thread. Every branch in this block completes the
         * request exactly once.
         */
        hostActivity.runOnUiThread {
            if (!isHostAvailable(hostActivity)) {
                Logger.log("$TAG -> setScreenCaptureProtection failed, code=-1, reason=hostDestroyedOnUiThread, enable=$enable")
                req.completeWithDebugMsg(-1, "页面已销毁，设置防截屏失败")
                return@runOnUiThread
            }
            val window = hostActivity.window ?: run {
                Logger.log("$TAG -> setScreenCaptureProtection failed, code=-1, reason=windowNull, enable=$enable")
                req.completeWithDebugMsg(-1, "页面已销毁，设置防截屏失败")
                return@runOnUiThread
            }
            // Adding or clearing an already matching flag leaves the window unchanged, so repeated
            // calls give the same state.
            if (enable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            Logger.log("$TAG -> setScreenCaptureProtection success, code=0, enable=$enable, mode=$MODE_SYSTEM, host=${hostActivity.javaClass.simpleName}")
            // For example, enable=true returns code 0 with {"enable": true, "mode": "system"}.
            req.completeWithParams(0, "成功", mapOf("enable" to enable, "mode" to MODE_SYSTEM))
        }
    }

}
