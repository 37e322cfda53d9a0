package com.ralsavex.hunter.login.nav.route

import android.content.Context
import app.router.core.RouteHelper
import com.ralsavex.hunter.login.nav.LoginConfig
import kotlin.jvm.JvmStatic

/**
 * 加载链接页面相关的路由
 *
 */
object WebPageRouter {

    /**
     * 打开url
     *
     * @param context context
     * @param url url
     */
    private fun openUrl(context: Context?, url: String?) {
        // The URL goes to the router as is. A null or empty value is not checked here.
        RouteHelper.fromUrl(url).navigate(context)
    }

    /**
     * 打开登录页
     *
     * @param context context
     */
    @JvmStatic
    fun openLoginPage(context: Context?) {
        // This is empty until LoginConfig.initConfig has run.
        openUrl(context,LoginConfig.loginPageUrl)
    }

    /**
     * 转到变更手机的页面
     *
     * @param context context
     */
    @JvmStatic
    fun openTransferPage(context: Context?) {
        // This opens changePhoneUrl, not transferUrl.
        openUrl(context,LoginConfig.changePhoneUrl)
    }

    /**
     * 授权登录页面
     *
     * @param context context
     */
    @JvmStatic
    fun openMarketPage(context: Context?) {
        openUrl(context,LoginConfig.marketPageUrl)
    }

}
