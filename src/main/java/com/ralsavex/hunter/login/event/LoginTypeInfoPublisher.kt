/*
 * Wraps the given login type in a new LoginTypeInfoHolder and posts it through EventBusHelper, so
 * each call publishes a separate event object.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.login.vo.LoginTypeInfoVo
import com.ralsavex.hunter.support.eventbus.EventBusHelper

object LoginTypeInfoPublisher {

    /**
     * 发布当前登录方式
     *
     * @param loginTypeInfoVo 登录方式
     */
    @JvmStatic
    fun publishTypeInfo(loginTypeInfoVo: LoginTypeInfoVo) {
        val infoHolder = LoginTypeInfoHolder()
        infoHolder.typeInfo = loginTypeInfoVo
        EventBusHelper.post(infoHolder)
    }
}
