/*
 * Requests an SMS verification code from the account API and reports the outcome as an SmsResult
 * through a function the caller supplies. Both public senders go through one private request
 * method. They differ only in the type string and in whether a session id and token are attached.
 * SmsCodeCallback adapts the request's callback, turning success, server failure and thrown errors
 * into the three SmsResult cases.
 */
package com.ralsavex.hunter.login.auth

import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 描述：短信登录 短信发送
 */
class SmsCodeSender {

    /**
     * 发送短信验证码
     * @param mobile 手机号
     * @param callback 结果回调
     */
    fun sendSmsCode(mobile: String, callback: (SmsResult) -> Unit) {
        // Plain send: no session id or token is attached.
        requestSmsCode(mobile, "sms", null, null, callback)
    }

    /**
     * 发送短信验证码（附带校验结果）
     * @param mobile 手机号
     * @param sessionId 会话id
     * @param successToken 校验通过的token
     * @param callback 结果回调
     */
    fun sendSmsCodeWithToken(
            mobile: String,
            sessionId: String,
            successToken: String,
            callback: (SmsResult) -> Unit
    ) {
        // Used once a prior check has passed, so the session id and token travel with the request.
        this.requestSmsCode(
                mobile = mobile,
                type = "smsslg",
                sessionId = sessionId,
                successToken = successToken,
                callback = callback
        )
    }

    private fun requestSmsCode(
            mobile: String,
            type: String,
            sessionId: String?,
            successToken: String?,
            callback: (SmsResult) -> Unit
    ) {
        val api = ZZGlobalConfig
                .getClientConfig()
                .create(AccountApi::class.java)

        val call = api.getValidationCode(
                mobile,
                type,
                "2201",
                sessionId,
                successToken,
                null,
                null
        )

        // Nothing is returned; the caller learns the result only when SmsCodeCallback invokes the
        // function.
        call.enqueue(SmsCodeCallback(callback))
    }

    /**
     * 验证码请求结果回调
     */
    internal class SmsCodeCallback(private val callback: (SmsResult) -> Unit) : ZZCallback<GetvalidationCodeVo>() {
        override fun onSuccess(data: GetvalidationCodeVo?) {
            onCodeSent(data)
        }

        override fun onFail(error: Int, message: String?) {
            callback(SmsResult.Failure(error, message))
        }

        override fun onError(t: Throwable) {
            callback(SmsResult.Error(t))
        }

        /**
         * Success with null data still yields SmsResult.Success, so callers must handle a null
         * payload.
         */
        fun onCodeSent(data: GetvalidationCodeVo?) {
            callback(SmsResult.Success(data))
        }
    }

    private companion object

}
