/*
 * Starts WeChat H5 payment by marking PayFlowState as PAYING and routing to a formatted page URL.
 * It also opens arbitrary URLs with a fallback route.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.router.core.RouteHelper

/**
 * 支付页跳转工具。
 */
object PayNavigator {

    /**
     * 标记为支付中，并打开微信支付 H5 页面。
     */
    fun startWechatPay(orderId: String, mchId: String, context: Context) {
        // Set before building and routing, so the state is already PAYING if navigation throws.
        PayFlowState.state = PayState.PAYING
        // 支付跳转，待支付
        val channel = "1"
        val isFrom = "1"
        // The %s slots are filled in order: orderId, mchId, channel as needHideHead, then isFrom.
        val jumpUrl = String.format(
            "https://m.market.example/wechat/m-pay.html?payid=%s&mchid=%s&needHideHead=%s&isFrom=%s#/home",
            orderId, mchId, channel, isFrom
        )
        RouteHelper.fromUrl(jumpUrl).navigate(context)
    }

    /**
     * 按 URL 路由跳转；失败时降级到 core/web/jump 路由，并把 url 作为参数传入。
     */
    fun openUrl(activity: FragmentActivity, url: String?) {
        try {
            RouteHelper.fromUrl(url).navigate(activity)
        } catch (ignored: Exception) {
            // Any Exception from the URL route leads here, but an exception thrown by this
            // fallback is not caught.
            RouteHelper.newJumpBus()
                .setTradeLine("core").setPageType("web").setAction("jump")
                .setParam("url", url).navigate(activity)
        }
    }

}
