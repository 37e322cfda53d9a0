/*
 * Event with a per-instance retry counter starting at 0 and a shared, mutable MAX_RETRY limit of
 * 4.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

open class LoginConfig : CallbackMessage() {
    companion object {
        /**
         * 最大重新登录次数
         */
        @JvmField
        var MAX_RETRY = 4
    }

    /**
     * 重试次数
     */
    var retries = 0
}
