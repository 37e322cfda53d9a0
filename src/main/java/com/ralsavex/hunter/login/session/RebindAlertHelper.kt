/*
 * Shows rebind-flow alerts through one shared private routine. With a non-null activity, it clears
 * a CheckSupportBaseActivity's busy flag, shows a toast of the given or default message, and logs
 * an event only when both a log page and an event name are supplied. Of the three public entry
 * points, only onRebindCaptchaFailed logs, and it uses the INFO style instead of ALERT.
 */
package com.ralsavex.hunter.login.session

import android.app.Activity
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import app.util2.UtilsRegistry
import com.dortefen.lego.clientlog.LegoLog
import app.lib.uikit.toast.ToastBuilder
import app.lib.uikit.toast.CroutonStyle

/**
 * 换绑流程提示公共助手。
 * 封装设置 busy 状态、展示提示以及记录埋点的整套逻辑。
 */
object RebindAlertHelper {

    // 公共提示实现
    private fun showAlertAndLog(
        activity: Activity?,
        message: String?,
        defaultMessage: String,
        style: CroutonStyle,
        logPage: String? = null,
        logEvent: String? = null
    ) {
        // A null activity skips everything, including the toast and the log.
        if (activity == null) return
        (activity as? CheckSupportBaseActivity)?.setOnBusy(false)
        val resolvedMessage = message ?: defaultMessage
        ToastBuilder.make(resolvedMessage, style).show()
        // Both names default to null, so a caller that passes only one of them gets no log event.
        if (logPage != null && logEvent != null) {
            LegoLog.logEvent(UtilsRegistry.RESOURCE_PROVIDER.appContext, logPage, logEvent, "errMsg", resolvedMessage)
        }
    }

    @JvmStatic
    fun onCaptchaVerifyFailed(activity: Activity?, message: String?) {
        showAlertAndLog(
            activity = activity,
            message = message,
            defaultMessage = "验证码验证失败",
            style = CroutonStyle.ALERT
        )
    }

    @JvmStatic
    fun onBindChangeFailed(activity: Activity?, message: String?) {
        showAlertAndLog(
            activity = activity,
            message = message,
            defaultMessage = "换绑失败",
            style = CroutonStyle.ALERT
        )
    }

    @JvmStatic
    fun onRebindCaptchaFailed(activity: Activity?, message: String?) {
        showAlertAndLog(
            activity = activity,
            message = message,
            defaultMessage = "验证码验证失败",
            style = CroutonStyle.INFO,
            logPage = "loginNewUserBindPhonePage",
            logEvent = "rebindVerifyCaptchaFail"
        )
    }
}
