/*
 * Plain holder for a user-modify response: update state, business code and message, and an integer
 * integrity value, all public mutable fields.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep

import kotlin.jvm.JvmField

@Keep
open class UserModifyVo {
    @JvmField
    var updateState: String? = null
    @JvmField
    var bizCode: String? = null
    @JvmField
    var bizMsg: String? = null
    @JvmField
    var userInfoIntegrity: Int = 0
    open fun getUpdateState(): String? = bizMsg
}
