/*
 * Requests SMS verification codes from the account API along two paths that share the same result
 * rules. The first path, sendSmsCode with a mobile or sendSmsCodeWithOptions, uses
 * ValidationCodeCallback to route a success through dispatchValidationCode into
 * onValidationCodeResult, which ends in ValidationCodeAction.onProceed. The second path,
 * sendSmsCodeWithSlider or sendSmsCode with a listener, goes through requestCode and
 * handleCodeResult and reports to ValidationCodeListener. On success, both paths first clear the
 * busy state. A non-empty alert code is sent to the slide captcha or the punishment check, and a
 * null body is reported as a server data error.
 */
package com.ralsavex.hunter.login.flow

import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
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

/**
 * 验证码发送流程
 */
object ValidationCodeFlow {

    fun interface MobileProvider {
        fun getMobile(): String
    }

    fun interface ValidationCodeAction {
        fun onProceed()
    }

    /**
     * Holds the fragment, the mobile provider and the action until the response arrives. Failures
     * and errors only reach the reporters, so the action is never called for them.
     */
    internal class ValidationCodeCallback(
        private val fragment: CheckSupportBaseFragment,
        private val mobileProvider: MobileProvider,
        private val callback: ValidationCodeAction,
    ) : ZZCallback<GetvalidationCodeVo>() {
        override fun onSuccess(obj: GetvalidationCodeVo?) {
            handleValidationCode(obj)
        }

        override fun onFail(code: Int, message: String?) {
            CaptchaLogReporter.reportCaptchaFailureWithCode(code, message)
        }

        override fun onError(throwable: Throwable) {
            CaptchaErrorHandler.onCaptchaRequestError(throwable)
        }

        fun handleValidationCode(vo: GetvalidationCodeVo?) {
            dispatchValidationCode(ValidationCodeFlow, fragment, mobileProvider, vo, callback)
        }
    }

    /**
     * 发送短信验证码（不带额外选项）
     */
    @JvmStatic
    fun sendSmsCode(fragment: CheckSupportBaseFragment, mobile: String, callback: ValidationCodeAction) {
        // The fixed mobile is wrapped in a provider so both entry points share one request path;
        // the slide captcha later reads the number from this provider.
        requestValidationCode(fragment, "sms", mobile, null, null, MobileProvider { mobile }, callback)
    }

    /**
     * 发送短信验证码（带手机号提供者 + optionA/optionB 选项）
     */
    @JvmStatic
    fun sendSmsCodeWithOptions(
        fragment: CheckSupportBaseFragment,
        mobile: String,
        mobileProvider: MobileProvider,
        optionA: String?,
        optionB: String?,
        callback: ValidationCodeAction,
    ) {
        // Here the provider is separate from mobile, so the number sent in the request and the one
        // handed to the slide captcha can differ.
        requestValidationCode(fragment, "smsslg", mobile, optionA, optionB, mobileProvider, callback)
    }

    private fun requestValidationCode(
        fragment: CheckSupportBaseFragment,
        actionType: String,
        mobile: String,
        optionA: String?,
        optionB: String?,
        mobileProvider: MobileProvider,
        callback: ValidationCodeAction,
    ) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).getValidationCode(
            mobile, actionType, "2208", optionA, optionB, "4", null
        ).enqueue(ValidationCodeCallback(fragment, mobileProvider, callback))
    }

    /**
     * 分发验证码结果处理
     */
    private fun dispatchValidationCode(
        flow: ValidationCodeFlow,
        fragment: CheckSupportBaseFragment,
        mobileProvider: MobileProvider,
        vo: GetvalidationCodeVo?,
        callback: ValidationCodeAction,
    ) {
        flow.onValidationCodeResult(fragment, mobileProvider, vo, callback)
    }

    private fun onValidationCodeResult(
        fragment: CheckSupportBaseFragment,
        mobileProvider: MobileProvider,
        vo: GetvalidationCodeVo?,
        callback: ValidationCodeAction,
    ) {
        // 收到服务端响应，清除 loading 状态
        CaptchaResultReporter.clearBusyState()

        // 服务端返回了 alertCode，需要先处理
        if (vo != null && !UtilsRegistry.stringUtils.isEmpty(vo.alertCode)) {
            // Example: alertCode "111" opens the slide captcha with the provider's mobile, while
            // any other non-empty value such as "5" goes to PunishCheckHelper. In both cases the
            // flow returns without calling the action.
            if (vo.alertCode == "111") {
                // 呼出滑块验证
                CaptchaRouter.openSlideCaptcha(
                    fragment.context,
                    "4",
                    mobileProvider.getMobile(),
                    "2208"
                )
            } else {
                // 显示惩罚
                PunishCheckHelper.checkPunish(fragment.context, vo)
            }
            return
        }

        // Checked after the alert branch, because that branch already guards against null. A null
        // body ends here without reporting a sent code or calling the action.
        if (vo == null) {
            // vo 为 null 也上报 serverDataError
            CaptchaResultReporter.reportServerDataError()
            return
        }

        // 上报：验证码已发送
        CaptchaResultReporter.reportCaptchaSent()

        // 继续后续流程
        callback.onProceed()
    }

    interface ValidationCodeListener {
        fun onCodeSent()
        fun onCaptchaRetry()
    }

    /**
     * Passes the mobile and ticket in the slots the other path uses for optionA and optionB. It
     * also sets withSlider, so a repeated "111" alert becomes a retry instead of a new captcha.
     */
    @JvmStatic
    fun sendSmsCodeWithSlider(fragment: CheckSupportBaseFragment, mobile: String?, ticket: String?, listener: ValidationCodeListener) {
        requestCode(fragment, "smsslg", mobile, ticket, true, listener)
    }

    @JvmStatic
    fun sendSmsCode(fragment: CheckSupportBaseFragment, listener: ValidationCodeListener) {
        // No mobile or ticket is sent on this path. The request carries only the uid from
        // LoginInfoManager, which the slider path sends as well.
        requestCode(fragment, "sms", null, null, false, listener)
    }

    private fun requestCode(fragment: CheckSupportBaseFragment, smsType: String, mobile: String?, ticket: String?, withSlider: Boolean, listener: ValidationCodeListener) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
                .getValidationCode(null, smsType, "2207", mobile, ticket, "2", LoginInfoManager.Companion.getInstance().uid)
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
        // Null and empty alert codes share this branch. A null body reports a server data error,
        // while a body with no alert counts as sent and calls onCodeSent.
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
            // On the slider path, "111" does not reopen the captcha: the listener is told to
            // retry, an alert toast is shown and the failure is logged. Otherwise, the slide
            // captcha opens for the current uid.
            if (withSlider) {
                listener.onCaptchaRetry()
                ToastBuilder.create("获取验证码失败，请重试", CroutonStyle.ALERT).show()
                LegoLog.logEvent(UtilsRegistry.resourceUtils.getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL",
                        "errCode", "111", "errMsg", "获取验证码失败，请重试", "errExp", "slide captcha retry")
            } else {
                CaptchaRouter.openSlideCaptcha(fragment.context, "2", LoginInfoManager.Companion.getInstance().uid, "2207")
            }
        } else {
            // Any other non-empty alert code goes to the punishment check, and the listener
            // receives no callback.
            PunishCheckHelper.checkPunish(fragment.context, vo)
        }
    }
}
