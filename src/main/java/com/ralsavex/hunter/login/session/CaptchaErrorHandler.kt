/*
 * Reacts to a thrown captcha-request error. When a current activity exists, it clears a
 * CheckSupportBaseActivity's busy flag, shows a fixed alert toast and logs a
 * LOGINPHONEGETCAPTCHAFAIL event.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import app.util2.UtilsRegistry
import app.lib.uikit.toast.ToastBuilder
import app.lib.uikit.toast.CroutonStyle
import com.dortefen.lego.clientlog.LegoLog

/**
 * 验证码请求错误处理辅助类
 * 负责在验证码请求失败时执行错误处理和日志记录
 */
object CaptchaErrorHandler {

    @JvmStatic
    fun onCaptchaRequestError(throwable: Throwable) {
        val resourceProvider = UtilsRegistry.RESOURCE_PROVIDER
        val activity = resourceProvider.activity ?: return
        if (activity is CheckSupportBaseActivity) {
            activity.setOnBusy(false)
        }
        ToastBuilder.make("获取验证码失败", CroutonStyle.ALERT).show()
        // errCode is always NO_CODE here, and errExp carries throwable.message, which can be null.
        LegoLog.logEvent(resourceProvider.appContext, "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "NO_CODE", "errMsg", "获取验证码失败", "errExp", throwable.message)
    }
}
