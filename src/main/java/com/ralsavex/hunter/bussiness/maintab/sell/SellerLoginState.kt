/*
 * Holds process-wide mutable login-flow state shared between callers. reset() restores every field
 * to its initial default.
 */
package com.ralsavex.hunter.bussiness.maintab.sell

/**
 * 登录流转状态
 */
object SellerLoginState {
    /**
     * 待登录UID
     */
    var uid: String = ""

    /**
     * 预填手机号
     */
    var mobile: String = ""

    /**
     * 是否自动跳转
     */
    var jumpEnabled: Boolean = true

    /**
     * 重置登录状态
     */
    fun reset() {
        uid = ""
        mobile = ""
        jumpEnabled = true
    }
}
