package com.ralsavex.hunter.login.flow

import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.login.dialog.PunishCheckHelper
import com.ralsavex.hunter.login.nav.route.CaptchaRouter
import com.ralsavex.hunter.login.session.CaptchaErrorHandler
import com.ralsavex.hunter.login.session.CaptchaLogReporter
import com.ralsavex.hunter.login.session.CaptchaResultReporter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry

object ValidationCodeFlow2 {

    interface ValidationCodeListener {
        fun onCodeSent()
        fun onCaptchaRetry()
    }

    @JvmStatic
    fun sendSmsCodeWithSlider(fragment: CheckSupportBaseFragment, mobile: String?, ticket: String?, listener: ValidationCodeListener) {
        requestCode(fragment, "smsslg", mobile, ticket, true, listener)
    }

    @JvmStatic
    fun sendSmsCode(fragment: CheckSupportBaseFragment, listener: ValidationCodeListener) {
        requestCode(fragment, "sms", null, null, false, listener)
    }

    private fun requestCode(fragment: CheckSupportBaseFragment, smsType: String, mobile: String?, ticket: String?, withSlider: Boolean, listener: ValidationCodeListener) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
                .getValidationCode(null, smsType, "2207", mobile, ticket, "2", LoginInfoManager.Companion.getInstance().uid2)
                .enqueue(object : ZZCallback<GetvalidationCodeVo>() {
                    override fun onSuccess(o: GetvalidationCodeVo?) {
                        handleCodeResult(fragment, o, withSlider, listener)
                    }

                    override fun onError(throwable: Throwable) {
                        CaptchaErrorHandler.onCaptchaRequestError(throwable)
                    }

                    override fun onFail(respCode: Int, message: String?) {
                        CaptchaLogReporter.reportCaptchaFailureWithDefault(respCode, message)
                    }
                })
    }

    private fun handleCodeResult(fragment: CheckSupportBaseFragment, vo: GetvalidationCodeVo?, withSlider: Boolean, listener: ValidationCodeListener) {
        CaptchaResultReporter.clearBusyState()
        if (vo == null || UtilsRegistry.stringUtils.isEmpty(vo.alertCode)) {
            if (vo == null) {
                CaptchaResultReporter.reportServerDataError()
            } else {
                CaptchaResultReporter.reportCaptchaSent()
                listener.onCodeSent()
            }
            return
        }
        // Alert code "111" asks for a slide captcha before the code is sent
        if (vo.alertCode == "111") {
            if (withSlider) {
                listener.onCaptchaRetry()
                ToastBuilder.create("获取验证码失败，请重试", CroutonStyle.ALERT).show()
                LegoLog.logEvent(UtilsRegistry.resourceUtils.getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL",
                        "errCode", "111", "errMsg", "获取验证码失败，请重试", "errExp", "slide captcha retry")
            } else {
                CaptchaRouter.openSlideCaptcha(fragment.context, "2", LoginInfoManager.Companion.getInstance().uid2, "2207")
            }
        } else {
            PunishCheckHelper.checkPunish(fragment.context, vo)
        }
    }
}
