/*
 * Closed set of login events: data-free objects for tips and dialogs, and data classes carrying
 * the mobile number plus whatever each request needs.
 */
package com.ralsavex.hunter.login.viewmodel

sealed class LoginAction {
    object ShowInvalidMobileTip : LoginAction()
    object ShowCaptchaProtocolDialog : LoginAction()
    object ShowProtocolDialog : LoginAction()
    data class OpenForgetPassword(val mobile: String) : LoginAction()
    data class RequestInitialCaptcha(val mobile: String) : LoginAction()
    /**
     * Unlike RequestInitialCaptcha, this event also carries a session id and a success token
     * alongside the mobile number.
     */
    data class RequestCaptchaAfterSlide(val mobile: String, val sessionId: String, val successToken: String) :
        LoginAction()
    data class SubmitSmsLogin(val mobile: String, val verificationCode: String, val targetPage: Int) : LoginAction()
    data class SubmitPasswordLogin(val mobile: String, val password: String, val targetPage: Int) : LoginAction()
}
