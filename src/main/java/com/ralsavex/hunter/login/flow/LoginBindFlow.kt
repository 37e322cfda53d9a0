/*
 * Signs in with a WeChat openId plus a mobile number through the login-and-register call, then
 * turns the response into saved login state. Each of the three network callbacks drops the
 * response when the fragment's activity is not a LoginBindActivity. Otherwise it hands an account,
 * or null on failure, to handleBindResponse and then clears the page's busy flag.
 * handleBindResponse reports the result and either shows a punishment dialog or copies the account
 * into the shared LoginViewData and persists it. For a newly registered account it then closes the
 * bind page, and in both cases it requests login info and records loginType.
 */
package com.ralsavex.hunter.login.flow

import android.app.Activity
import f.j.e.channel.impl.ChannelProviderHolder
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.activity.LoginBindActivity
import com.ralsavex.hunter.login.dialog.LoginPunishDialogHelper
import com.ralsavex.hunter.login.session.LoginStateHolder
import com.ralsavex.hunter.login.nav.route.MainPageRouter
import com.ralsavex.hunter.login.session.LoginDataMapper
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.LoginReporter
import com.ralsavex.hunter.login.session.UserInfoSaver
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginAndResgisterResultVo
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 微信登录绑定流程。
 */
internal object LoginBindFlow {

    @JvmStatic
    fun requestWxLogin(
        fragment: CheckSupportBaseFragment,
        data: LoginViewData,
        mobile: String,
        loginType: Int
    ) {
        // With no wxInfo the method returns at once: no request is sent and the busy flag is left
        // as the caller set it.
        val wxInfoBean = data.wxInfo ?: return

        // Latitude and longitude are the LocationProvider cached values turned to strings, and the
        // openId and mobile are the only account fields filled in.
        ZZGlobalConfig.getClientConfig()
            .create(AccountApi::class.java)
            .loginAndRegister(
                wxInfoBean.openId,
                null,
                null,
                null,
                null,
                LocationProvider.getInstance().cachedLatitude.toString(),
                UtilsRegistry.deviceUtils.getDeviceName(),
                mobile,
                ChannelProviderHolder.channelSource.getChannel(),
                null,
                "2",
                null,
                PrivacyManager.getPolicy().state.state.toString(),
                null,
                null,
                LocationProvider.getInstance().cachedLongitude.toString(),
                null,
                "true",
                "true",
                "1",
                "true"
            )
            .enqueue(object : ZZCallback<LoginAndResgisterResultVo>() {
                override fun onSuccess(vo: LoginAndResgisterResultVo?) {
                    // If the fragment is detached or hosted elsewhere, nothing is saved or
                    // reported and the busy flag is not cleared.
                    val page =
                        fragment.activity as? LoginBindActivity ?: return
                    // The raw response is saved before conversion, so this runs even when vo is
                    // null.
                    UserInfoSaver.saveLogin(data, vo)
                    handleBindResponse(fragment, data,
                        LoginInfoManager.getInstance().toAccountVo(vo),
                        "请求成功", "0", "onSuccess", loginType)
                    page.setOnBusy(false)
                }

                override fun onError(throwable: Throwable) {
                    val page =
                        fragment.activity as? LoginBindActivity ?: return
                    // Errors pass a null account, so handleBindResponse only logs the failure with
                    // the "NO_CODE" status and the exception message.
                    handleBindResponse(fragment, data, null,
                        "客户端错误，登录失败。",
                        "NO_CODE", throwable.message, loginType)
                    page.setOnBusy(false)
                }

                override fun onFail(respCode: Int, message: String?) {
                    val page =
                        fragment.activity as? LoginBindActivity ?: return
                    // A null server message falls back to a default text, and the numeric response
                    // code becomes the status string.
                    handleBindResponse(fragment, data, null,
                        message ?: "登录错误",
                        respCode.toString(), "onFail", loginType)
                    page.setOnBusy(false)
                }
            })
    }

    private fun handleBindResponse(
        fragment: CheckSupportBaseFragment,
        data: LoginViewData,
        vo: AccountVo?,
        message: String,
        statusCode: String,
        operation: String?,
        loginType: Int
    ) {
        // This runs before any check, so it is also called for failures, with a null vo.
        LoginReporter.logLoginSuccess("loginNewUserBindPhonePage", vo)
        val punishVo = vo?.alertWinInfo
        // A punishment alert wins over everything else: the account is not copied or persisted and
        // loginType is not recorded.
        if (punishVo != null) {
            LoginPunishDialogHelper.showNewUserBindPunish(fragment.activity, punishVo)
            return
        }
        if (vo == null) {
            LoginReporter.logLoginFailure(
                "loginNewUserBindPhonePage", message, statusCode, operation
            )
            return
        }
        LoginDataMapper.copyAccountToLoginData(data, vo)
        // The Boolean bind flag is stored as 1 or 0 before persist, so the persisted data carries
        // it.
        data.isBind = if (vo.isBind) 1 else 0
        UserInfoSaver.persist(data)
        // Only a newly registered account closes the bind page; an existing account leaves it
        // open.
        if (vo.isRegister) {
            finishBindActivity(fragment, data, vo)
        }
        LoginInfoManager.getInstance().requestLoginInfo()
        LoginStateHolder.setCode(loginType)
    }

    private fun finishBindActivity(
        fragment: CheckSupportBaseFragment,
        data: LoginViewData,
        vo: AccountVo
    ) {
        // Without an activity nothing is set, including isRegister and the pay state.
        val context = fragment.activity ?: return
        data.isRegister = 1
        // RESULT_OK with no intent tells the launching activity that binding finished.
        context.setResult(Activity.RESULT_OK, null)

        // 之前登录的 uid 为空或与当前账号相同时直接关闭，否则跳转首页
        val userInfo = UserLoginInfo.getInstance()
        val preUid = userInfo.getPRE_UID()
        // For example, an empty previous uid, or one equal to vo.uid, just finishes. A different
        // uid opens the main page and finishes only while the fragment is added; if it is not
        // added, the page stays open.
        if (UtilsRegistry.stringUtils.isEmpty(preUid, false)
            || preUid == vo.uid
        ) {
            context.finish()
        } else if (fragment.isAdded) {
            MainPageRouter.openMainPage(context)
            context.finish()
        }
        // Pay state is stored whichever branch ran above, even when the activity was not finished.
        UserLoginInfo.getInstance().setIsPay(
            vo.isNeedPay(), vo.getNeedPayMoney(), vo.getResultPayMoney()
        )
    }
}
