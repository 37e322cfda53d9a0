/*
 * Login callback outcome sent over the event bus as nullable strings, with all four values taken
 * from the constructor.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录回调
 */
open class LoginCallbackParams(
    isSuccess: String?,
    sessionid: String?,
    successtoken: String?,
    callback: String?
) : CallbackMessage() {
    /**
     * 登录结果
     */
    @JvmField
    var isSuccess: String? = "1"

    @JvmField
    var sessionId: String? = ""

    @JvmField
    var successToken: String? = ""

    @JvmField
    var callback: String? = ""

    /**
     * Runs after the property initializers, so a null argument replaces the "1" or "" default with
     * null.
     */
    init {
        this.callback = callback
        this.isSuccess = isSuccess
        this.successToken = successtoken
        this.sessionId = sessionid
    }
}
