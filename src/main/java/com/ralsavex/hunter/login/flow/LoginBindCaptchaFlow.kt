/*
 * Sends SMS codes for binding a phone number and checks the code the user typed, each time through
 * a new AccountApi built from the shared ZZGlobalConfig client and run with enqueue. A send result
 * reaches SendCodeCallback, whose success path goes to handleResponse. That method clears the busy
 * state, then does one of three things: it reports a null body as a server data error, it hands a
 * response with an empty alert code to the caller, or it sends a non-empty alert code on to
 * handleAlertCode. A verify result reaches VerifyCodeCallback, which passes the Boolean to the
 * caller and sends failure messages to the rebind alert.
 */
package com.ralsavex.hunter.login.flow

import androidx.fragment.app.Fragment
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.dialog.PunishCheckHelper
import com.ralsavex.hunter.login.nav.route.CaptchaRouter
import com.ralsavex.hunter.login.session.CaptchaErrorHandler
import com.ralsavex.hunter.login.session.CaptchaLogReporter
import com.ralsavex.hunter.login.session.CaptchaResultReporter
import com.ralsavex.hunter.login.session.RebindAlertHelper
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

object LoginBindCaptchaFlow {
    private fun handleResponse(
        fragment: Fragment,
        mobileProvider: MobileProvider,
        response: GetvalidationCodeVo?,
        callback: ResultCallback
    ) {
        // The busy state is cleared before any branch, so the null, success and alert paths all
        // leave it cleared.
        CaptchaResultReporter.clearBusyState()
        // An empty alert code means the code was sent without further checks.
        if (response == null || UtilsRegistry.stringUtil.isEmpty(response.alertCode)) {
            // The outer condition lets a null response through, and this check splits it off: the
            // caller's callback is not called and only a server data error is reported.
            if (response == null) {
                CaptchaResultReporter.reportServerDataError()
                return
            }
            CaptchaResultReporter.reportCaptchaSent()
            callback.accept(response)
        } else {
            handleAlertCode(fragment, mobileProvider.getMobile(), response)
        }
    }

    private fun handleAlertCode(fragment: Fragment, mobile: String, response: GetvalidationCodeVo) {
        // Only the alert code "111" opens the slide captcha, and any other non-empty code goes to
        // PunishCheckHelper with the whole response.
        if ("111" == response.alertCode) {
            // The mobile comes from the provider when the response arrives. For sendCaptcha that
            // is the requested number, but for sendCaptchaWithToken it is whatever the caller's
            // provider returns.
            CaptchaRouter.openSlideCaptcha(fragment.context, "4", mobile, "204")
        } else {
            PunishCheckHelper.checkPunish(fragment.context, response)
        }
    }

    private fun requestCaptcha(
        fragment: Fragment,
        mobile: String,
        smsType: String,
        token: String?,
        sign: String?,
        mobileProvider: MobileProvider,
        callback: ResultCallback
    ) {
        ZZGlobalConfig.getClientConfig()
            .create(AccountApi::class.java)
            .getValidationCode(mobile, smsType, "2201", token, sign, "4", null)
            .enqueue(SendCodeCallback(fragment, mobileProvider, callback))
    }

    /**
     * booleanCallback runs only when the request succeeds, even when the data is false or null.
     * Failures and errors go to callback instead.
     */
    private fun verifyBindCode(token: String?, mobile: String, verificationCode: String, booleanCallback: BooleanCallback, callback: (String?) -> Unit) {
        ZZGlobalConfig.getClientConfig()
            .create(AccountApi::class.java)
            .verifyCaptcha("1", token, mobile, verificationCode, "400")
            .enqueue(VerifyCodeCallback(booleanCallback, callback))
    }

    @JvmStatic
    fun sendCaptcha(fragment: Fragment, mobile: String, callback: ResultCallback) {
        // This is the plain send, with sms type "sms", no token or sign, and a provider that gives
        // back the same mobile.
        requestCaptcha(fragment, mobile, "sms", null, null, MobileProvider { provideMobile(mobile) }, callback)
    }

    @JvmStatic
    fun sendCaptchaWithToken(
        fragment: Fragment,
        mobile: String,
        mobileProvider: MobileProvider,
        token: String?,
        sign: String?,
        callback: ResultCallback
    ) {
        // This differs from sendCaptcha only in the sms type "smsslg", the token and sign it
        // forwards, and the provider the caller supplies.
        requestCaptcha(fragment, mobile, "smsslg", token, sign, mobileProvider, callback)
    }

    @JvmStatic
    fun verifyOnlyBind(fragment: Fragment, token: String?, mobile: String, verificationCode: String, callback: BooleanCallback) {
        // A failure message, or null after a thrown error, is shown through RebindAlertHelper on
        // the fragment's activity.
        verifyBindCode(token, mobile, verificationCode, callback) { message: String? ->
            RebindAlertHelper.onRebindCaptchaFailed(
                fragment.activity, message
            )
        }
    }

    fun interface MobileProvider {
        fun getMobile(): String
    }

    fun interface ResultCallback {
        fun accept(response: GetvalidationCodeVo)
    }

    fun interface BooleanCallback {
        fun onResult(result: Boolean?)
    }

    class SendCodeCallback(
        private val fragment: Fragment,
        private val mobileProvider: MobileProvider,
        private val callback: ResultCallback
    ) : ZZCallback<GetvalidationCodeVo>() {
        override fun onSuccess(data: GetvalidationCodeVo?) {
            onCodeSent(data)
        }

        private fun onCodeSent(response: GetvalidationCodeVo?) {
            handleResponse(fragment, mobileProvider, response, callback)
        }

        /**
         * Neither failure path reaches handleResponse, so the busy state is not cleared here and
         * the caller's ResultCallback is never called.
         */
        override fun onFail(respCode: Int, message: String?) {
            CaptchaLogReporter.reportCaptchaFailureWithMessage(respCode, message)
        }

        override fun onError(throwable: Throwable) {
            CaptchaErrorHandler.onCaptchaRequestError(throwable)
        }
    }

    class VerifyCodeCallback(
        private val booleanCallback: BooleanCallback,
        private val callback: (String?) -> Unit
    ) : ZZCallback<Boolean>() {
        override fun onSuccess(data: Boolean?) {
            onVerified(data)
        }

        private fun onVerified(result: Boolean?) {
            booleanCallback.onResult(result)
        }

        override fun onFail(respCode: Int, message: String?) {
            callback(message)
        }

        override fun onError(throwable: Throwable) {
            // The throwable is dropped, and the failure handler gets null in place of a message.
            callback(null)
        }
    }

    /**
     * Returns its argument unchanged, so sendCaptcha's provider always yields the number it was
     * given.
     */
    private fun provideMobile(mobile: String): String {
        return mobile
    }
}
