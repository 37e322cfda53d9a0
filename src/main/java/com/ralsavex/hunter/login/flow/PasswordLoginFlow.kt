/*
 * Runs password login in two asynchronous steps. loginByPassword reports privacy values, and
 * loginWithPublicKey fetches a public key for "101". When a non-null key arrives, the overload
 * with a PublicKeyVo sends account, password and key through one shared PasswordLoginRequest.
 * handlePasswordResult clears the busy flag and branches into four paths: a punish dialog when
 * alert info is present, saving the user and opening the main page on success, a dialog suggesting
 * SMS login for response code -101, and toasts otherwise. onSavedUser replaces the stored WXInfo
 * row and fills the UserLoginInfo singleton before closing the activity.
 */
package com.ralsavex.hunter.login.flow

import androidx.fragment.app.FragmentManager
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.auth.LoginResult
import com.ralsavex.hunter.login.auth.PasswordLoginRequest
import com.ralsavex.hunter.login.db.WXInfo
import com.ralsavex.hunter.login.event.LoginErrorMarker
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.login.nav.route.MainPageRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.LoginStateHolder
import com.ralsavex.hunter.login.session.PublicKeyFetcher
import com.ralsavex.hunter.login.vo.AccountVoSimple
import com.ralsavex.hunter.login.vo.PassWordLoginVo
import com.ralsavex.hunter.login.vo.PublicKeyVo
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.uilib.dialog.PunishAlertBuilder
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.vo.UserPunishBtnVo

/**
 * 登录流程控制器
 */
object PasswordLoginFlow {

    private val passwordRequester = PasswordLoginRequest()

    /**
     * 密码登录
     */
    @JvmStatic
    fun loginByPassword(mobile: String, password: String, fragmentManager: FragmentManager, targetPage: Int) {
        // Reporting failures are printed and swallowed so the login request still goes out.
        try {
            PrivacyManager.getInformation().reportValue("A02_01", mobile)
            // A masked placeholder is reported, not the password.
            PrivacyManager.getInformation().reportValue("D21_02", "****")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loginWithPublicKey(mobile, password, fragmentManager, targetPage)
    }

    /**
     * The as? cast skips a null activity or one of another type.
     */
    private fun clearBusyState() {
        (UtilsRegistry.resourceProvider.activity as? CheckSupportBaseActivity)?.setOnBusy(false)
    }

    /**
     * Retrieve public key, then login
     */
    @JvmStatic
    fun loginWithPublicKey(mobile: String?, pswWord: String?, fragmentManager: FragmentManager?, targetPage: Int) {
        PublicKeyFetcher.requestPublicKey("101") { vo ->
            onPublicKeyReceived(mobile, pswWord, fragmentManager, targetPage, vo)
        }
    }

    private fun onPublicKeyReceived(mobile: String?, pswWord: String?, fragmentManager: FragmentManager?, targetPage: Int, vo: PublicKeyVo?) {
        // A null key ends the flow here: no request is sent and no message is shown.
        try {
            if (vo != null) {
                loginWithPublicKey(mobile, pswWord, vo, fragmentManager, targetPage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Send password login request */
    private fun loginWithPublicKey(mobile: String?, pswWord: String?, vo: PublicKeyVo?, fragmentManager: FragmentManager?, targetPage: Int) {
        if (vo == null) return
        // No current activity means no request is sent.
        UtilsRegistry.resourceProvider.activity ?: return
        passwordRequester.login(account = mobile, pwd = pswWord, publicKeyVo = vo) { result ->
            handlePasswordResult(result, mobile, fragmentManager, targetPage)
        }
    }

    private fun handlePasswordResult(outcome: LoginResult, mobile: String?, fragmentManager: FragmentManager?, targetPage: Int) {
        // Cleared for every outcome before branching.
        clearBusyState()
        when (outcome) {
            is LoginResult.Success -> {
                val vo = outcome.data
                if (vo == null) {
                    ToastBuilder.makeText("服务器数据错误，请重试", CroutonStyle.ALERT).show()
                    return
                }
                when {
                    // Alert info takes precedence, so a punished login neither stores the mobile
                    // nor saves the user.
                    vo.alertWinInfo != null -> showPunishDialog(vo)
                    else -> {
                        UtilsRegistry.storage.putString("preLoginMobile", mobile)
                        onSavedUser(vo.userInfo, targetPage)
                    }
                }
            }
            is LoginResult.Failure -> {
                when (outcome.responseCode) {
                    -101 -> showPasswordFailDialog(fragmentManager)
                    else -> ToastBuilder.makeText(outcome.message ?: "网络异常", CroutonStyle.ALERT).show()
                }
            }
            is LoginResult.Error -> {
                ToastBuilder.makeText("网络异常", CroutonStyle.ALERT).show()
            }
        }
    }

    private fun onSavedUser(simple: AccountVoSimple?, targetPage: Int) {
        // A null userInfo stops here, so nothing is saved and no navigation happens.
        if (simple == null) return

        val wxInfo = newWxInfo()
        // The package-name field receives the app version name.
        wxInfo.setPackageName(UtilsRegistry.resourceProvider.appVersionName)
        wxInfo.setUpdateTime(System.currentTimeMillis().toString())
        wxInfo.setNickName(simple.nickName)
        // Only a numeric gender is stored, e.g. "1" sets sex to 1; null or "m" leaves it unset.
        simple.gender?.toIntOrNull()?.let { genderValue ->
            wxInfo.setSex(genderValue)
        }
        wxInfo.setHeadImg(simple.headImg)

        UserLoginInfo.getInstance().setIsAuthorized(true)

        // With no registered callback or no DAO, the local record is skipped but the session
        // fields below are still set.
        val provider = LoginConfig.registerCallback
        val dao = provider?.getWXInfoDao()
        if (dao != null) {
            try {
                // Clearing first keeps at most the one new row; an exception is printed and the
                // login continues.
                dao.deleteAll()
                dao.insertOrReplace(wxInfo)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        UserLoginInfo.getInstance().setPPU(simple.ppu)
        UserLoginInfo.getInstance().setUID(simple.uid)
        UserLoginInfo.getInstance().setPortrait(simple.headImg)
        UserLoginInfo.getInstance().setNickName(simple.nickName)

        LoginInfoManager.getInstance().requestLoginInfo()

        // Without an activity, navigation and reporting are skipped, but the session data is
        // already stored.
        val activity = UtilsRegistry.resourceProvider.activity ?: return
        activity.finish()
        activity.overridePendingTransition(0, R.anim.activity_close_ftom_top_to_bottom)
        MainPageRouter.openMainPageTab(activity, targetPage)
        LoginStateHolder.reportEvent(null, targetPage)
    }

    private fun newWxInfo(): WXInfo {
        return WXInfo()
    }

    /**
     * Returns true for every button. Type 2 only dismisses; type 1 first navigates to its URL when
     * the URL is non-empty and an activity exists, then dismisses. Other types do nothing.
     */
    private class PunishButtonListener : PunishAlertBuilder.PunishInterceptor {
        override fun intercept(dialog: PunishAlertBuilder, vo: UserPunishBtnVo, index: Int): Boolean {
            when (vo.type) {
                2 -> dialog.dismiss()
                1 -> {
                    // 有链接时先跳转，再关闭弹窗
                    if (!UtilsRegistry.strings.isNullOrEmpty(vo.getmUrl(), false) &&
                            UtilsRegistry.resourceProvider.activity != null) {
                        RouteHelper.fromUrl(vo.getmUrl())
                            .navigate(UtilsRegistry.resourceProvider.activity)
                    }
                    dialog.dismiss()
                }
            }
            return true
        }
    }

    /**
     * The dialog is cancelable, so it can be closed without pressing a button.
     */
    private fun showPunishDialog(vo: PassWordLoginVo) {
        PunishAlertBuilder
            .create(UtilsRegistry.resourceProvider.activity, vo.alertWinInfo)
            .setCancelable(true)
            .setInterceptor(PunishButtonListener())
            .show()
    }

    private fun showPasswordFailDialog(fragmentManager: FragmentManager?) {
        // Two buttons, with "短信登录" first and "确认" second.
        val params = DialogParams<Any>()
            .setContent("登录失败，请使用短信验证码登录！")
            .setItems(arrayOf<String>("短信登录", "确认"))

        val config = DialogLayoutConfig().setGravity(0)
        // Shown through the fragment manager passed down from loginByPassword, which may be null.
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndBlueRightTwoBtnType")
            .setConfig(params)
            .setSettings(config)
            .setCallbacks(ErrorDialogCallback())
            .show(fragmentManager)
    }

    private class ErrorDialogCallback : DialogCallbacks<Any>() {

        override fun onEvent(entity: DialogEvent) {
            // Only event code 1001 is handled, by posting LoginErrorMarker; every other event is
            // ignored.
            when (entity.getCode()) {
                1001 -> EventBusHelper.post(LoginErrorMarker())
            }
        }
    }
}
