/*
 * Runs the SMS verification-code login from button tap to main page. submitSmsLogin logs the tap,
 * checks that a captcha id and a code exist, marks the current activity busy, then hands off to
 * loginWithCaptcha, which reports the mobile and sends the request through one shared
 * VerifyCodeLogin. The asynchronous result comes back to dispatchLoginResult, which clears the
 * busy flag and drops the result if no activity is left. It then maps each AccountResult variant
 * onto handleLoginResult. There a punish dialog wins over everything, a non-null account goes to
 * onLoginSuccess, and anything else becomes a toast.
 */
package com.ralsavex.hunter.login.flow

import android.text.TextUtils
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.auth.AccountResult
import com.ralsavex.hunter.login.auth.VerifyCodeLogin
import com.ralsavex.hunter.login.dialog.LoginPunishDialogHelper
import com.ralsavex.hunter.login.event.LoginPendingMarker
import com.ralsavex.hunter.login.session.LoginStateHolder
import com.ralsavex.hunter.login.nav.route.MainPageRouter
import com.ralsavex.hunter.login.session.LoginDataMapper
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.LoginReporter
import com.ralsavex.hunter.login.session.UserInfoSaver
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity

/**
 * 登录流程控制器
 */
object LoginSmsLoginFlow {

    /**
     * Held by the singleton object, so every login call goes through this one requester instance.
     */
    private val captchaRequester = VerifyCodeLogin()

    /**
     * 发起验证码登录请求
     */
    @JvmStatic
    fun loginWithCaptcha(data: LoginViewData, targetPage: Int, mobile: String, verificationCode: String) {
        // Reported before the request is sent, so it happens whatever the outcome.
        PrivacyManager.getInformation().reportValue("A02_01", mobile)
        captchaRequester.loginWithVerificationCode(
            sessionId = data.captchaID,
            mobile = mobile,
            verificationCode = verificationCode,
            historySize = data.captchaType,
            callback = { result ->
                dispatchLoginResult(result, data, targetPage, mobile)
            }
        )
    }

    /**
     * 验证码登录入口
     */
    @JvmStatic
    fun submitSmsLogin(data: LoginViewData, targetPage: Int, mobile: String, verificationCode: String) {
        val resourceProvider = UtilsRegistry.resourceProvider
        // Logged before any validation, so taps that are rejected below are logged too; a null
        // captchaId is logged as an empty string.
        LegoLog.logEvent(
            resourceProvider.appContext,
            "loginByMobilePage",
            "LOGINPHONEVERIFYBUTTONCLICK",
            "captchaId", data.captchaID ?: "",
            "captcha", verificationCode
        )

        // No captcha id means no code was requested yet; returning before the busy flag is set
        // leaves nothing to undo.
        if (TextUtils.isEmpty(data.captchaID)) {
            ToastBuilder.makeText("请获取验证码", CroutonStyle.ALERT).show()
            return
        }

        if (UtilsRegistry.strings.isEmpty(verificationCode, false)) {
            ToastBuilder.makeText(
                resourceProvider.appContext.getString(R.string.please_input_verification_code),
                CroutonStyle.ALERT
            ).show()
            return
        }

        // The busy flag is set only on CheckSupportBaseActivity pages and is cleared by
        // clearBusyState when the callback arrives.
        val activity = resourceProvider.activity
        if (activity is CheckSupportBaseActivity) {
            activity.setOnBusy(true)
        }

        loginWithCaptcha(data, targetPage, mobile, verificationCode)
    }

    /**
     * Handle login response
     */
    private fun handleLoginResult(
        accountVo: AccountVo?,
        loginTip: String,
        responseCode: String,
        serverMessage: String?,
        mobile: String,
        data: LoginViewData,
        targetPage: Int
    ) {
        // Runs for every outcome, with a null account for failure and error results.
        LoginReporter.logLoginSuccess("loginByMobilePage", accountVo)

        // Punish info takes priority: nothing is saved and the login page stays open.
        val punishInfo = accountVo?.alertWinInfo
        if (punishInfo != null) {
            LoginPunishDialogHelper.showMobileLoginPunish(UtilsRegistry.resourceProvider.activity, punishInfo)
            return
        }

        // A null account shows the tip, e.g. a Failure with a null message shows "登录错误".
        if (accountVo != null) {
            onLoginSuccess(accountVo, mobile, data, targetPage)
        } else {
            ToastBuilder.makeText(loginTip, CroutonStyle.ALERT).show()
        }
    }

    /**
     * Post-login success actions
     */
    private fun onLoginSuccess(accountVo: AccountVo, mobile: String, data: LoginViewData, targetPage: Int) {
        // Stores the mobile as typed, while data.mobile below takes the server's value.
        UtilsRegistry.storage.putString("preLoginMobile", mobile)

        UserInfoSaver.saveAccount(accountVo)
        LoginDataMapper.copyAccountToLoginData(data, accountVo)
        // Set after copyAccountToLoginData so these values win over whatever the copy wrote.
        data.mobile = accountVo.mobile
        data.isBind = 1
        data.isRegister = 1

        UserLoginInfo.getInstance().setIsPay(
            accountVo.isNeedPay(),
            accountVo.getNeedPayMoney(),
            accountVo.getResultPayMoney()
        )
        LoginInfoManager.getInstance().requestLoginInfo()

        // Without an activity, navigation and reporting are skipped, but the account and login
        // info above are already saved.
        val activity = UtilsRegistry.resourceProvider.activity ?: return
        activity.finish()
        // Called right after finish so the closing page uses this exit animation.
        activity.overridePendingTransition(0, R.anim.activity_close_ftom_top_to_bottom)
        MainPageRouter.openMainPageTab(activity, targetPage)

        // Only target page 35 posts the pending marker.
        if (targetPage == 35) {
            EventBusHelper.post(LoginPendingMarker())
        }
        LoginStateHolder.reportEvent(null, targetPage)
    }

    /**
     * 取消页面忙碌状态，没有当前 Activity 时返回 false
     */
    private fun clearBusyState(): Boolean {
        // Returning false makes dispatchLoginResult ignore the result entirely.
        val activity = UtilsRegistry.resourceProvider.activity ?: return false
        if (activity is CheckSupportBaseActivity) {
            activity.setOnBusy(false)
        }
        return true
    }

    private fun dispatchLoginResult(outcome: AccountResult, data: LoginViewData, targetPage: Int, mobile: String) {
        if (!clearBusyState()) return

        when (outcome) {
            is AccountResult.Success -> {
                handleLoginResult(outcome.account, "请求成功", "0", "onSuccess", mobile, data, targetPage)
            }
            is AccountResult.Failure -> {
                // The numeric responseCode is passed on as text, e.g. -1 becomes "-1".
                handleLoginResult(null, outcome.message ?: "登录错误", outcome.responseCode.toString(), "onFail", mobile, data, targetPage)
            }
            is AccountResult.Error -> {
                handleLoginResult(null, "客户端错误，登录失败。", "NO_CODE", outcome.throwable.message, mobile, data, targetPage)
            }
        }
    }
}
