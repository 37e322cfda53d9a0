/*
 * Sends a token-based login through the same login-and-register call and passes the outcome to
 * LoginFlowHandler. Success goes to onLoginSuccess, while error and fail go to onLoginError with a
 * default message and status code. finishLoginActivity then clears the LoginActivity busy flag and
 * calls the caller's FinishCallback. isFromFee, kick and type are not used here; they are only
 * forwarded to LoginFlowHandler.
 */
package com.ralsavex.hunter.login.flow

import f.j.e.channel.impl.ChannelProviderHolder
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.LoginAndResgisterResultVo
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 登录请求流程（含 finishLoginActivity 收尾）。
 */
internal object LoginCompleteFlow {

    /**
     * 登录请求结束后的收尾回调。
     */
    fun interface FinishCallback {
        /**
         * This runs after an error, fail or empty success, and after a success that onLoginSuccess
         * accepts. It does not run if the activity is gone.
         */
        fun onFinished()
    }

    @JvmStatic
    fun requestLogin(
        fragment: CheckSupportBaseFragment,
        data: LoginViewData,
        loginToken: String?,
        isFromFee: Boolean,
        kick: Int,
        type: Int,
        callback: FinishCallback
    ) {
        // Unlike the bind flow, openId and mobile are null here and loginToken fills the slot the
        // bind flow leaves null.
        ZZGlobalConfig.getClientConfig()
            .create(AccountApi::class.java)
            .loginAndRegister(
                null,
                null,
                null,
                null,
                null,
                LocationProvider.getInstance().cachedLatitude.toString(),
                UtilsRegistry.deviceUtils.getDeviceName(),
                null,
                ChannelProviderHolder.channelSource.getChannel(),
                null,
                "2",
                null,
                PrivacyManager.getPolicy().state.state.toString(),
                null,
                null,
                LocationProvider.getInstance().cachedLongitude.toString(),
                loginToken,
                "true",
                "true",
                "1",
                "true"
            )
            .enqueue(object : ZZCallback<LoginAndResgisterResultVo>() {
                override fun onSuccess(vo: LoginAndResgisterResultVo?) {
                    // A null vo finishes without onLoginSuccess, so the busy flag is cleared
                    // and callback is called.
                    if (fragment.activity == null) {
                        return
                    }
                    if (vo == null) {
                        finishLoginActivity(fragment, callback)
                        return
                    }
                    // When onLoginSuccess returns false the flow stops before finishLoginActivity,
                    // so the busy flag stays set and the FinishCallback is not called.
                    if (!LoginFlowHandler.onLoginSuccess(
                            fragment, data, vo, isFromFee, kick, type
                        )
                    ) {
                        return
                    }
                    finishLoginActivity(fragment, callback)
                }

                override fun onError(throwable: Throwable) {
                    if (fragment.activity == null) return
                    // Client-side errors use the "NO_CODE" status and the exception message as the
                    // operation text.
                    LoginFlowHandler.onLoginError(
                        fragment, data,
                        "客户端错误，登录失败。",
                        "NO_CODE",
                        throwable.message,
                        kick, type
                    )
                    finishLoginActivity(fragment, callback)
                }

                override fun onFail(respCode: Int, message: String?) {
                    if (fragment.activity == null) return
                    // A null server message falls back to a default text, and the numeric response
                    // code is passed as a string.
                    LoginFlowHandler.onLoginError(
                        fragment, data,
                        message ?: "登录错误",
                        respCode.toString(),
                        "onFail",
                        kick, type
                    )
                    finishLoginActivity(fragment, callback)
                }
            })
    }

    private fun finishLoginActivity(fragment: CheckSupportBaseFragment, callback: FinishCallback) {
        // The safe cast means the busy flag is only cleared on a LoginActivity, but the callback
        // is still called for any other activity.
        val activity = fragment.activity as? LoginActivity
        activity?.setOnBusy(false)
        callback.onFinished()
    }
}
