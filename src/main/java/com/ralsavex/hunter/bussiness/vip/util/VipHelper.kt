package com.ralsavex.hunter.bussiness.vip.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.router.core.RouteHelper

/**
 * Pay and link jumps of the member detail page.
 */
object VipHelper {

    /**
     * Marks the member order as paying and opens the WeChat pay page for it; the page checks the
     * result when it comes back.
     */
    fun startPay(orderId: String, mchId: String, context: Context) {
        PayFlowState.state = PayState.PAYING
        val jumpUrl = String.format(
            "https://m.market.example/wechat/m-pay.html?payid=%s&mchid=%s&needHideHead=%s&isFrom=%s#/home",
            orderId, mchId, "1", "1"
        )
        RouteHelper.fromUrl(jumpUrl).navigate(context)
    }

    /** Opens url by its route; when that fails, in the web container. */
    fun openLink(activity: FragmentActivity, url: String?) {
        if (url.isNullOrBlank()) return
        try {
            RouteHelper.fromUrl(url).navigate(activity)
        } catch (ignored: Exception) {
            RouteHelper.newJumpBus()
                .setTradeLine("core").setPageType("web").setAction("jump")
                .putString("url", url).navigate(activity)
        }
    }
}
