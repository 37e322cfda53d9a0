package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录重试流程标记。
 */
open class LoginRetryMarker : CallbackMessage()
