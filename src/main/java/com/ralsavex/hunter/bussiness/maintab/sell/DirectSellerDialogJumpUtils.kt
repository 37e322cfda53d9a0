/*
 * Handles the "externalCallSale" route. It first copies uid and tel from the route extras into
 * SellerLoginState. Only while MainActivity is alive does it continue. If the user is logged out,
 * it returns a login intent. If the logged-in uid matches and jumpUrl is non-empty, it returns a
 * WebContainerActivity intent carrying that URL. Otherwise it posts LoginPendingMarker and returns
 * null.
 */
package com.ralsavex.hunter.bussiness.maintab.sell

import android.content.Context
import android.content.Intent
import com.ralsavex.hunter.bussiness.main.MainActivity
import com.ralsavex.hunter.login.event.LoginPendingMarker
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.newwebview.page.WebContainerActivity
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus
import app.util2.UtilsRegistry
import app.router.RouteJumper
import app.router.core.RouteHelper

@Route(action = "jump", pageType = "externalCallSale", tradeLine = "core")
class DirectSellerDialogJumpUtils : RouteJumper {
    override fun jump(context: Context, routeBus: RouteBus): Intent? {
        SellerLoginState.uid = routeBus.extras.getString("uid", "")
        SellerLoginState.mobile = routeBus.extras.getString("tel", "")
        if (MainActivity.isMainActivityAlive) {
            if (!LoginInfoManager.getInstance().isLogged) {
                if (SellerLoginState.mobile.isNotEmpty()) {
                    // Only a non-empty number is stored under "preLoginMobile" before the login
                    // intent is returned.
                    UtilsRegistry.storage.put("preLoginMobile", SellerLoginState.mobile)
                }
                return LoginRouter.buildLoginIntent(context, 35)
            }
            // 如果已登录，禁止自动跳转
            SellerLoginState.jumpEnabled = false
            if (SellerLoginState.uid == LoginInfoManager.getInstance().uid) {
                // 已登录，跳转H5使用跳转URL
                val jumpUrl = routeBus.extras.getString("jumpUrl", "")
                if (jumpUrl.isNullOrEmpty().not()) {
                    // A web route bus is built here only so its extras can be copied onto an
                    // explicit WebContainerActivity intent.
                    val jumpBus = RouteHelper.newJumpBus()
                        .setTradeLine("core")
                        .setPageType("web")
                        .setAction("jump")
                        .putString("url", jumpUrl)
                    return Intent(context, WebContainerActivity::class.java).apply {
                        putExtras(jumpBus.extras)
                    }
                }
            }

            // 其他账号登录，或跳转URL为空时发送事件
            EventBusHelper.post(LoginPendingMarker())
        }
        // This is also reached directly when MainActivity is not alive.
        return null
    }
}
