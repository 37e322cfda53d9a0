/*
 * Gives several captcha failure callbacks one shared reaction: clear the current activity's busy
 * flag, show an alert toast and log a LOGINPHONEGETCAPTCHAFAIL event whose errExp is always
 * onFail. The public methods differ only in how a null message shapes the logged errCode and
 * errMsg.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import app.util2.UtilsRegistry
import app.lib.uikit.toast.ToastBuilder
import app.lib.uikit.toast.CroutonStyle
import com.dortefen.lego.clientlog.LegoLog

/**
 * 验证码失败日志上报工具。
 * 负责展示错误提示并记录 LegoLog 事件，统一各失败回调的处理逻辑。
 */
object CaptchaLogReporter {

    private fun logCaptchaFailure(errCode: String, errMsg: String, logErrMsg: String?) {
        val resourceProvider = UtilsRegistry.RESOURCE_PROVIDER
        val activity = resourceProvider.activity ?: return
        if (activity is CheckSupportBaseActivity) {
            activity.setOnBusy(false)
        }
        ToastBuilder.make(errMsg, CroutonStyle.ALERT).show()
        LegoLog.logEvent(
            resourceProvider.appContext,
            "loginByMobilePage",
            "LOGINPHONEGETCAPTCHAFAIL",
            "errCode", errCode,
            "errMsg", logErrMsg,
            "errExp", "onFail"
        )
    }

    @JvmStatic
    fun reportCaptchaFailureWithCode(code: Int, message: String?) {
        val resolved = message ?: "获取验证码失败"
        // Code 500 with a null message logs NO_CODE and the default text. With any non-null
        // message it logs 500 and that message.
        val errCode = if (message == null) {
            "NO_CODE"
        } else {
            code.toString()
        }
        logCaptchaFailure(errCode, resolved, resolved)
    }

    @JvmStatic
    fun reportCaptchaFailureWithMessage(code: Int, message: String?) {
        val resolved = message ?: "获取验证码失败"
        logCaptchaFailure(code.toString(), resolved, resolved)
    }

    @JvmStatic
    fun reportCaptchaFailureWithDefault(code: Int, message: String?) {
        // A null message still toasts the default text but logs errMsg as null, because the toast
        // text and the logged text are passed separately.
        logCaptchaFailure(code.toString(), message ?: "获取验证码失败", message)
    }
}
