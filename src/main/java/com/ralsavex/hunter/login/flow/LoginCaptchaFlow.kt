/*
 * Requests login SMS codes through one shared SmsCodeSender and acts on the SmsResult it returns.
 * requestInitial sends with only the mobile, and requestAfterSlide also passes a session id and
 * success token. Both feed handleResponse, which sends Success data to handleCodeResult, logs a
 * Failure's code and message, and passes an Error's throwable to CaptchaErrorHandler.
 * handleCodeResult follows the same null, empty and alert split as the bind flow, but opens the
 * slide captcha with "201" in place of "204".
 */
package com.ralsavex.hunter.login.flow

import android.content.Context
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.auth.SmsCodeSender
import com.ralsavex.hunter.login.auth.SmsResult
import com.ralsavex.hunter.login.dialog.PunishCheckHelper
import com.ralsavex.hunter.login.nav.route.CaptchaRouter
import com.ralsavex.hunter.login.session.CaptchaErrorHandler
import com.ralsavex.hunter.login.session.CaptchaLogReporter
import com.ralsavex.hunter.login.session.CaptchaResultReporter
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo

object LoginCaptchaFlow {
    /**
     * One sender instance serves both entry points for the lifetime of this object.
     */
    private val requestManager: SmsCodeSender = SmsCodeSender()

    private fun handleResponse(context: Context?, phone: String, result: SmsResult, callback: ResultCallback) {
        // Only Success clears the busy state, because that happens inside handleCodeResult.
        // Failure and Error only report.
        if (result is SmsResult.Success) {
            handleCodeResult(context, phone, result.data, callback)
        } else if (result is SmsResult.Failure) {
            CaptchaLogReporter.reportCaptchaFailureWithCode(result.responseCode, result.message)
        } else if (result is SmsResult.Error) {
            val throwable = result.throwable
            CaptchaErrorHandler.onCaptchaRequestError(throwable)
        }
    }

    private fun handleCodeResult(context: Context?, phone: String?, response: GetvalidationCodeVo?, callback: ResultCallback) {
        CaptchaResultReporter.clearBusyState()
        // An empty alert code means the code was sent without further checks.
        if (response == null || UtilsRegistry.stringUtil.isEmpty(response.alertCode)) {
            // With a null response, the caller's onCodeReady is skipped and only a server data
            // error is reported.
            if (response == null) {
                CaptchaResultReporter.reportServerDataError()
                return
            }
            CaptchaResultReporter.reportCaptchaSent()
            callback.onCodeReady(response)
        } else {
            handleAlertCode(context, phone, response)
        }
    }

    private fun handleAlertCode(context: Context?, phone: String?, response: GetvalidationCodeVo) {
        if ("111" == response.alertCode) {
            // Callers always pass the requested mobile, and orEmpty turns the nullable parameter
            // into a non-null String for the router.
            CaptchaRouter.openSlideCaptcha(context, "4", phone.orEmpty(), "201")
        } else {
            PunishCheckHelper.checkPunish(context, response)
        }
    }

    @JvmStatic
    fun requestInitial(context: Context?, mobile: String, callback: ResultCallback) {
        requestManager.sendSmsCode(mobile) { result: SmsResult -> handleResponse(context, mobile, result, callback) }
    }

    @JvmStatic
    fun requestAfterSlide(context: Context?, mobile: String, sessionId: String, successToken: String, callback: ResultCallback) {
        requestManager.sendSmsCodeWithToken(mobile, sessionId, successToken) { result: SmsResult -> handleResponse(context, mobile, result, callback) }
    }

    fun interface ResultCallback {
        fun onCodeReady(response: GetvalidationCodeVo)
    }
}
