/*
 * Exposes a web bridge call that marks the login state as logged out through the cookie helper. It
 * may then close the host page and route to a given url. It then reports success code 0 to the
 * caller.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import androidx.annotation.Keep
import app.router.core.RouteHelper
import com.ralsavex.hunter.login.session.StringUtils
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class ClearLoginStatusAbility : WebContainerAbility() {

    /**
     * Bridge parameter carrying only the optional target url.
     */
    @Keep
    data class ClearStatus(var url: String? = null) : InvokeParam()

    /**
     * 清除登录态；url 非空时关闭当前页面并跳转到该 url
     */
    @AbilityMethodForWeb(param = ClearStatus::class)
    fun clearLoginStatus(req: DeprecatedBridgeProtocolAdapter<ClearStatus>) {
        WebCookieUtils.updateLoginState(false)
        val url: String? = req.data.url
        if (!StringUtils.isEmpty(url, false)) {
            // Without a host activity there is nothing to close or route from, so navigation is
            // skipped but success is still reported.
            hostActivity?.let {
                it.finish()
                RouteHelper.fromUrl(url).navigate(it)
                // Placed after finish and navigate, because the transition override applies to the
                // page switch that was just started.
                it.overridePendingTransition(R.anim.bs, R.anim.by)
            }
        }
        val extraMap = HashMap<String, String>()
        extraMap["0"] = "调用成功"
        req.completeWithParams(0, "调用成功", extraMap)
    }
}
