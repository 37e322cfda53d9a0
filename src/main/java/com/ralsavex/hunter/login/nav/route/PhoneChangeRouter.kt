/*
 * Opens the phone change, password reset, old number check and set password screens, each through
 * a core/<page>/jump route. Only the token and phone number routes attach an extra value, and
 * every other route carries none.
 */
package com.ralsavex.hunter.login.nav.route

import android.content.Context
import app.router.core.RouteHelper
import kotlin.jvm.JvmStatic

/**
 * 手机号变更相关点路由
 *
 */

object PhoneChangeRouter {

    /**
     * The token goes under the key "MKVTOKEN" and is put even when it is null.
     */
    @JvmStatic
    fun openRealChangePhone(context: Context?, token: String?) {
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("realChangePhonePage")
                .setAction("jump")
                .putString("MKVTOKEN", token)
                .navigate(context)
    }


    /**
     * 打开变更手机
     *
     * @param context context
     */
    @JvmStatic
    fun openChangePhone(context: Context?) {
        // This route carries no extras, so the target page has to find out which account to change
        // by itself.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("changePhoneNumber")
                .setAction("jump")
                .navigate(context)
    }

    /**
     * 打开忘记密码
     *
     */
    @JvmStatic
    fun openForgetPassword(context: Context?,phoneNumber:String) {
        // phoneNumber is non-null in Kotlin, so a Java caller that passes null fails on Kotlin's
        // parameter check before any navigation happens.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("forgetPassword")
                .setAction("jump")
                .putString("phoneNumber", phoneNumber)
                .navigate(context)
    }

    /**
     * 打开验证旧手机页面
     */
    @JvmStatic
    fun openChangePhoneCheckOldNumber(context: Context?) {
        // This route carries no extras.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("changePhoneCheckOldNumber")
                .setAction("jump")
                .navigate(context)
    }

    /**
     * 设置密码的路由
     *
     * @param context context
     */
    @JvmStatic
    fun openSetPassword(context: Context?) {
        // This route carries no extras.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("setPassword")
                .setAction("jump")
                .navigate(context)
    }
}
