/*
 * Login outcome event; result starts at 0, which is neither SUCCESS (1) nor FAIL (2), until it is
 * set.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * 描述 登录结果事件
 */
open class LoginResult : CallbackMessage() {

    companion object {
        /**
         * 登录成功
         */
        const val SUCCESS = 1

        /**
         * 登录失败
         */
        const val FAIL = 2
    }

    /**
     * 登录结果
     */
    var result = 0
}
