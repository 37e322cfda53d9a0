package com.ralsavex.hunter.login.nav.route

import android.content.Context
import android.content.Intent
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.zzrouter.vo.RouteBus
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 *
 * 路由
 *
 */

object LoginRouter {
    /**
     * 构造登录页的 Intent
     *
     * @param context context
     * @param flag 目标 flag
     * @return Intent
     */
    @JvmStatic
    fun buildLoginIntent(context: Context?, flag: Int): Intent? {
        // This builds the Intent straight from LoginActivity instead of going through the router.
        return LoginActivity.buildLoginIntent(context, flag)
    }

    /**
     * 构造登录页的路由
     */
    private fun loginRouteBus(): RouteBus {
        // Each call builds a new bus, so extras from one navigation never carry into the next.
        return RouteHelper.newJumpBus().setModule("core").setPage("login").setAction("jump")
    }

    @JvmStatic
    fun openLogin(context: Context?) {
        loginRouteBus()
                .navigate(context)
    }

    /**
     * The flag is stored under "TARGET_FLAG", the same key openLoginFull uses.
     */
    @JvmStatic
    fun openLoginWithFlag(context: Context?, flag: Int) {
        loginRouteBus()
                .putInt("TARGET_FLAG", flag)
                .navigate(context)
    }

    /**
     * 打开登录页，带来源
     *
     * @param context context
     * @param flag 跳转
     * @param loginSource 登录来源
     */
    @JvmStatic
    fun openLoginWithFlagAndSource(context: Context?, flag: Int, loginSource: Int) {
        loginRouteBus()
                .putInt("TARGET_FLAG", flag)
                .putInt("LOGIN_SOURCE", loginSource)
                .navigate(context)
    }

    /**
     * 打开登录页，带额外参数
     *
     * @param context context
     * @param flag 跳转点
     * @param operateType 操作类型
     * @param loginToken 登录token
     * @param target 跳转参数
     */
    @JvmStatic
    fun openLoginWithToken(context: Context?, flag: Int, operateType: Int, loginToken: String?, target: Serializable?) {
        // The login source is always 0 here.
        openLoginFull(context, flag, operateType, loginToken, target, 0)
    }

    /**
     * 打开登录页，带有全部参数
     *
     * @param context context
     * @param flag 需要跳转的点
     * @param loginSource 登陆来源
     * @param loginToken 登陆token
     * @param target 其他参数
     * @param operateType 操作类型
     */
    @JvmStatic
    fun openLoginFull(context: Context?,
                      flag: Int,
                      operateType: Int,
                      loginToken: String?,
                      target: Serializable?,
                      loginSource: Int) {
        // All three int extras are always added, even when they are 0.
        val routeBus = loginRouteBus()
                .putInt("TARGET_FLAG", flag)
                .putInt("OPERATE_TYPE", operateType)
                .putInt("LOGIN_SOURCE", loginSource)
        // The token is added only when it is non-empty, so otherwise the "LOGIN_TOKEN" key is
        // absent.
        if (!UtilsRegistry.stringUtils.isEmpty(loginToken, false)) {
            routeBus.putString("LOGIN_TOKEN", loginToken)
        }
        // A null target is left out instead of being stored as null.
        if (target != null) {
            routeBus.putSerializable("TARGET", target)
        }
        routeBus.navigate(context)
    }

    /**
     * 带有参数的登录操作
     *
     * @param context context
     * @param isNeedRealLogin 是否需要真实调用登录
     * @param isLoginWechatDirect 是否是微信登录
     */
    @JvmStatic
    fun openLoginWithOptions(context: Context?, isNeedRealLogin: Boolean, isLoginWechatDirect: Boolean) {
        loginRouteBus()
                .putBoolean("isNeedRealLogin", isNeedRealLogin)
                .putBoolean("isLoginWechatDirect", isLoginWechatDirect)
                .navigate(context)
    }


    /**
     * 打开微信登录
     *
     * @param context context
     */
    @JvmStatic
    fun openWechatLogin(context: Context?) {
        // For a direct WeChat login, isNeedRealLogin is always false.
        openLoginWithOptions(context, false, true)
    }

}
