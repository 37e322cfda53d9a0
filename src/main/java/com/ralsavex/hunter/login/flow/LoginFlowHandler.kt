/*
 * Turns a login or registration result into follow-up actions on the login fragment. Errors and
 * full successes both end in showLoginResult. It checks punishment info first, then a missing
 * account, then binding status, and either opens the bind screen or persists the data and
 * completes the login. onLoginSuccess bypasses that path when showSuccess is false, posting a
 * LoginToken and closing the activity instead.
 */
package com.ralsavex.hunter.login.flow

import android.os.Bundle
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.activity.LoginBindActivity
import com.ralsavex.hunter.login.dialog.FragmentAlertDialog
import com.ralsavex.hunter.login.dialog.LoginPunishDialogHelper
import com.ralsavex.hunter.login.event.LoginToken
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.login.nav.route.MainPageRouter
import com.ralsavex.hunter.login.session.LoginDataMapper
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.LoginReporter
import com.ralsavex.hunter.login.session.LoginStateHolder
import com.ralsavex.hunter.login.session.UserInfoSaver
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginAndResgisterResultVo
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment

/**
 * 登录成功和失败后的后续逻辑处理
 */
object LoginFlowHandler {

    /**
     * Passes a null account, so showLoginResult takes its failure branch and logs this message,
     * code and action.
     */
    fun onLoginError(fragment: CheckSupportBaseFragment, loginViewData: LoginViewData, errorMessage: String, errorCode: String, action: String?, tab: Int, mode: Int) {
        showLoginResult(fragment, loginViewData, null, errorMessage, errorCode, action, null, tab, mode)
    }

    fun onLoginSuccess(fragment: CheckSupportBaseFragment, loginViewData: LoginViewData, result: LoginAndResgisterResultVo, showSuccess: Boolean, tab: Int, mode: Int): Boolean {
        val hint = result.hint
        // With showSuccess false, nothing is saved or shown. The third-party id, when basic info
        // exists, is posted as a LoginToken, the activity finishes and false is returned.
        if (!showSuccess) {
            val basic = result.userBasicInfo
            if (basic != null) {
                val token = LoginToken()
                token.token = basic.thirdPartyId
                EventBusHelper.post(token)
            }
            fragment.activity?.finish()
            return false
        }

        FragmentAlertDialog.showAlert(fragment, hint)
        UserInfoSaver.saveLogin(loginViewData, result)
        // The result is converted to an AccountVo and passed on with code "0" and action
        // "onSuccess". The hint is forwarded so onAccountLoggedIn can decide whether the activity
        // finishes.
        showLoginResult(fragment, loginViewData, LoginInfoManager.getInstance().toAccountVo(result), "请求成功", "0", "onSuccess", hint, tab, mode)
        return true
    }

    private fun createDataBundle(data: LoginViewData): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("data", data)
        return bundle
    }

    private fun onAccountLoggedIn(fragment: CheckSupportBaseFragment, data: LoginViewData, account: AccountVo, hint: String?, tab: Int, mode: Int) {
        data.isRegister = 1
        // Mode 2 stores code 1; any other mode stores 6.
        if (mode == 2) {
            LoginStateHolder.setCode(1)
        } else {
            LoginStateHolder.setCode(6)
        }

        val preUid = UserLoginInfo.getInstance().getPRE_UID()
        // With the same user or no previous uid, the activity finishes only when hint is empty or
        // null-like. A different previous uid opens the main page first, and only if the fragment
        // is still attached.
        if (UtilsRegistry.stringUtils.isEmptyString(preUid, false) || preUid == account.uid) {
            if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(hint, true)) {
                fragment.activity?.finish()
            }
        } else {
            if (fragment.isAdded) {
                MainPageRouter.openMainPage(fragment.activity)
                fragment.activity?.finish()
            }

        }
        // Pay state, tab navigation and event reporting run on every path, even after the activity
        // was asked to finish.
        UserLoginInfo.getInstance().setIsPay(account.isNeedPay(), account.getNeedPayMoney(), account.getResultPayMoney())
        MainPageRouter.openMainPageTab(fragment.activity, tab)
        LoginStateHolder.reportEvent(null, tab)
    }

    private fun showLoginResult(fragment: CheckSupportBaseFragment, data: LoginViewData, account: AccountVo?, errorMsg: String?, errorCode: String?, action: String?, hint: String?, tab: Int, mode: Int) {
        LoginReporter.logLoginSuccess("pageLoginAndRegister", account)
        // Punishment info is checked before the null-account case, and both return before any
        // login data is changed.
        val punishVo = account?.alertWinInfo
        if (punishVo != null) {
            LoginPunishDialogHelper.showLoginPunish(fragment.activity, punishVo)
            return
        }

        if (account == null) {
            LoginReporter.logLoginFailure("pageLoginAndRegister", errorMsg, errorCode, action)
            return
        }

        LoginDataMapper.copyAccountToLoginData(data, account)
        val isBind = account.isBind
        data.isBind = if (isBind) 1 else 0
        // An unbound account is not kept signed in. Its register flag is recorded, the data is
        // cleared through logout, and the bind screen is opened with the data stored under key
        // "data".
        if (!isBind) {
            data.isRegister = if (account.isRegister) 1 else 0
            UserInfoSaver.logout(data)
            LoginBindActivity.startLoginBind(fragment, createDataBundle(data), tab)
            return
        }

        UserInfoSaver.persist(data)
        // Only registered accounts run onAccountLoggedIn, while requestLoginInfo below runs for
        // every bound account either way.
        if (account.isRegister) {
            onAccountLoggedIn(fragment, data, account, hint, tab, mode)
        }

        LoginInfoManager.getInstance().requestLoginInfo()
    }
}
