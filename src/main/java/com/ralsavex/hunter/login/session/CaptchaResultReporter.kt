/*
 * Emits captcha-request outcome notifications. It can clear the current activity's busy flag,
 * report a server data error as an alert toast plus a failure event, or report a sent captcha as a
 * success event plus a success toast. Each method acts on its own, so callers choose which to
 * invoke and in what order.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import app.util2.UtilsRegistry
import app.lib.uikit.toast.ToastBuilder
import app.lib.uikit.toast.CroutonStyle
import com.dortefen.lego.clientlog.LegoLog

/**
 * 验证码结果上报辅助类
 * 负责各类结果通知与埋点记录
 */
object CaptchaResultReporter {

    @JvmStatic
    fun clearBusyState() {
        // A null activity, or one that is not a CheckSupportBaseActivity, is ignored.
        val activity = UtilsRegistry.RESOURCE_PROVIDER.activity
        if (activity is CheckSupportBaseActivity) {
            activity.setOnBusy(false)
        }
    }

    @JvmStatic
    fun reportServerDataError() {
        ToastBuilder.make("服务器数据错误，请重试", CroutonStyle.ALERT).show()
        LegoLog.logEvent(
            UtilsRegistry.RESOURCE_PROVIDER.appContext,
            "loginByMobilePage",
            "LOGINPHONEGETCAPTCHAFAIL",
            "errCode", "0",
            "errMsg", "服务器数据错误，请重试",
            "errExp", "onSuccess"
        )
    }

    @JvmStatic
    fun reportCaptchaSent() {
        LegoLog.logEvent(UtilsRegistry.RESOURCE_PROVIDER.appContext, "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS")
        ToastBuilder.make("验证码发送成功", CroutonStyle.SUCCESS).show()
    }
}
