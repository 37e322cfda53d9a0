/*
 * Routes back to the main page through the core module. openMainPage asks for the task to be
 * cleared. openMainPageTab only navigates when the caller passes 33.
 */
package com.ralsavex.hunter.login.nav.route

import android.content.Context
import android.content.Intent
import app.router.core.RouteHelper
import kotlin.jvm.JvmStatic

/**
 * 加载 mainPage 相关的路由
 *
 */

object MainPageRouter {


    /**
     * 回到首页
     *
     * @param context context
     */
    @JvmStatic
    fun openMainPage(context: Context?) {
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("mainPage")
                .setAction("jump")
                // 清空任务栈
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(context)
    }

    /**
     *
     * @param tab tab的显示
     */
    @JvmStatic
    fun openMainPageTab(context: Context?,tab:Int) {
        // 只有 33 会切到 tabId 为 2 的页签
        if (tab == 33) {
            // For any value other than 33, the method returns without navigating at all.
            RouteHelper.newJumpBus()
                    .setModule("core")
                    .setPage("mainPage")
                    .setAction("jump")
                    .putInt("tabId", 2)
                    .navigate(context)
        }
    }
}
