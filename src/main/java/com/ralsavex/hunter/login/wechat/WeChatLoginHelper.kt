/*
 * Starts WeChat authorization from the login screen and later handles what it returns.
 * requestWeChatLogin reads the shared API from WeChatApiHolder, marks a live LoginActivity busy,
 * tells the callback true and sends a SendAuth request. handleWeChatAuthResult then takes the
 * returned LoginInfoParams: a code of "0" passes the session id to LoginCompleteFlow, and any
 * other code reports false and clears the busy state. Both methods share one LoginCallback, which
 * receives true when a request goes out and false when that flow finishes or the code is rejected.
 */
package com.ralsavex.hunter.login.wechat

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.hunter.login.event.LoginInfoParams
import com.ralsavex.hunter.login.flow.LoginCompleteFlow
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import lib.base.util.core.app.AppUtils

/**
 * 微信登录辅助类
 *
 */
object WeChatLoginHelper {

    /**
     * 请求微信登录
     *
     * @param activity 当前登录界面
     * @param callback 登录状态回调
     */
    @JvmStatic
    fun requestWeChatLogin(activity: Activity?, callback: LoginCallback) {
        // 判断是否支持了微信接口
        val weChat = WeChatApiHolder.getApi()
        // A missing API and a missing WeChat app are handled the same way: a log entry and an
        // alert toast.
        if (weChat != null && weChat.isWXAppInstalled) {
            var success = false
            // Only a LoginActivity that is not destroyed starts the request; any other activity,
            // including null, does nothing and gets no callback.
            if (activity is LoginActivity && !activity.isDestroyed) {
                activity.setOnBusy(true)
                success = true
                callback.onResult(true)
                val request = SendAuth.Req()
                request.scope = "snsapi_userinfo,snsapi_friend"
                // The state carries LoginConfig.checkAction from the nav package, not the
                // event-package LoginConfig.
                request.state = LoginConfig.checkAction
                weChat.sendReq(request)
            }
            // The start event is logged only after a request was actually sent.
            if (success) {
                LegoLog.logEvent(AppUtils.app.getContext(), "keyInfo", "wechatStartLogin")
            }
        } else {
            LegoLog.logEvent(AppUtils.app.getContext(), "keyInfo", "wechatStartLoginNotInstallWX")
            ToastBuilder.makeText("请安装微信APP后再次登录", CroutonStyle.ALERT).show()
        }
    }

    /**
     * 处理微信登录授权结果
     *
     * @param fragment 登录面板
     * @param params 登录信息
     * @param loginViewData 登录界面数据
     * @param isRemember 请求登录时，是否记住用户
     * @param requestCode 请求码
     * @param requestSource 请求来源
     */
    @JvmStatic
    fun handleWeChatAuthResult(
        fragment: CheckSupportBaseFragment,
        params: LoginInfoParams?,
        loginViewData: LoginViewData,
        isRemember: Boolean,
        requestCode: Int,
        requestSource: Int,
        callback: LoginCallback
    ) {
        // A null result returns with no callback and leaves the busy state unchanged.
        if (params == null) {
            return
        }
        val code = params.code
        val sessionId = params.sessionId
        LegoLog.logEvent(
            AppUtils.app.getContext(), "pageLoginAndRegister", "wechatAccessStartGetToken", "getActivity is null ? ", if (fragment.activity == null) "1" else "0", "errCode", code, "params", sessionId
        )
        // "0" is the only code that continues the login; for example "-2" goes to the else branch.
        if ("0" == code) {
            try {
                LoginCompleteFlow.requestLogin(
                    fragment, loginViewData, sessionId, isRemember, requestCode, requestSource,
                    object : LoginCompleteFlow.FinishCallback {
                        // False is reported only when LoginCompleteFlow calls back; a throwable
                        // caught below skips this callback.
                        override fun onFinished() {
                            callback.onResult(false)
                        }
                    })
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        } else {
            // Reports false and clears busy only if the fragment is still attached to a
            // LoginActivity.
            callback.onResult(false)
            val activity = fragment.activity
            val loginActivity = activity as? LoginActivity
            loginActivity?.setOnBusy(false)
        }
    }

    /**
     * 微信登录状态回调
     */
    fun interface LoginCallback {
        /**
         * @param success 是否正在进行微信登录
         */
        fun onResult(success: Boolean)
    }
}
