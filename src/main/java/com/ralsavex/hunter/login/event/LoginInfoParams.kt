/*
 * Login data event; WeChatLoginHelper reads code and sessionId from it, and every field starts as
 * null.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录信息
 */
open class LoginInfoParams : CallbackMessage() {

    var code: String? = null

    var sessionId: String? = null

    var state: String? = null

    var openId: String? = null

    var userName: String? = null
}
