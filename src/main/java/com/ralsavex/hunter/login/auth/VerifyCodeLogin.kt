/*
 * Logs in with a mobile number and an SMS verification code, then delivers an AccountResult to a
 * function the caller supplies. It builds a login request from the account API client and enqueues
 * it with VerifyCodeLoginCallback. That callback turns success, server failure and thrown errors
 * into the matching result case.
 */
package com.ralsavex.hunter.login.auth

import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 描述：短信登录 短信验证码登录
 */
class VerifyCodeLogin {

    /**
     * 短信验证码登录
     * @param sessionId 会话id
     * @param mobile 手机号
     * @param verificationCode 短信验证码
     * @param callback 结果回调
     */
    fun loginWithVerificationCode(
            sessionId: String?,
            mobile: String,
            verificationCode: String,
            historySize: Int,
            callback: (AccountResult) -> Unit
    ) {
        val api = ZZGlobalConfig
                .getClientConfig()
                .create(AccountApi::class.java)

        // historySize is sent as its decimal string, so 3 becomes "3"; sessionId may be null.
        val call = api.loginBySms(
                "1",
                sessionId,
                mobile,
                verificationCode,
                historySize.toString()
        )

        call.enqueue(VerifyCodeLoginCallback(callback))

    }

    /**
     * 结果回调
     */
    internal class VerifyCodeLoginCallback(private val callback: (AccountResult) -> Unit) : ZZCallback<AccountVo>() {
        override fun onSuccess(data: AccountVo?) {
            onAccountReceived(data)
        }

        override fun onFail(error: Int, message: String?) {
            callback(AccountResult.Failure(error, message))
        }

        override fun onError(t: Throwable) {
            callback(AccountResult.Error(t))
        }

        /**
         * A null account is still wrapped as Success, so callers must check it.
         */
        fun onAccountReceived(account: AccountVo?) {
            callback(AccountResult.Success(account))
        }
    }

    private companion object

}
