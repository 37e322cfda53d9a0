package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录流程事件标记
 */
open class LoginPendingMarker : CallbackMessage()
