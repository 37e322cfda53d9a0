/*
 * Event holding a login type value; typeInfo stays null until a publisher sets it.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.login.vo.LoginTypeInfoVo
import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录类型事件
 */
open class LoginTypeInfoHolder : CallbackMessage() {

    var typeInfo: LoginTypeInfoVo? = null
}
