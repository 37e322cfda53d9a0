/*
 * Keeps one process-wide login state code in the companion object and posts it on the event bus.
 * reportEvent bundles the stored code, the given message, the current logged-in flag and extra
 * data into a LoginStateHolderEvent.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.login.event.LoginStateHolderEvent
import com.ralsavex.hunter.support.eventbus.EventBusHelper

/**
 * 登录状态统一入口实现，集中持有登录状态码以及事件分发逻辑。
 */
open class LoginStateHolder {

    companion object {
        /**
         * Starts at 0 and is shared by all callers. Call setCode before reportEvent, since the
         * event reads this value when it is posted.
         */
        private var currentCode = 0

        @JvmStatic
        fun reportEvent(event: String?, extra: Any?) {
            val holder = LoginStateHolderEvent()
            holder.setCode(currentCode)
            holder.setMessage(event)
            holder.setEnabled(LoginInfoManager.getInstance().isLogged)
            holder.setData(extra)
            EventBusHelper.post(holder)
        }

        @JvmStatic
        fun getCode(): Int = currentCode

        @JvmStatic
        fun setCode(code: Int) {
            currentCode = code
        }
    }
}
