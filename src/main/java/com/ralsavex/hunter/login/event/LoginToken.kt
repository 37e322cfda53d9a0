package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录Token事件
 */
open class LoginToken : CallbackMessage() {

    /**
     * 登录Token
     */
    var token: String? = null
}
