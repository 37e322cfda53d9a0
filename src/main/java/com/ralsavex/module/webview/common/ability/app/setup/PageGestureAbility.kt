/*
 * Lets a page turn the container's swipe-back gesture on or off, and reports when its WebView
 * container started initializing. Swipe back is set from the URL or Bundle when arguments are
 * bound, and later by JS through setPageGestureBackAction. Both paths call setSwipeBackEnabled on
 * the container host, and nothing happens when no container or host is attached.
 */
package com.ralsavex.module.webview.common.ability.app.setup

import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.getQueryParamValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 描述 　页面操作能力
 *
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class PageGestureAbility : JsAbility() {

    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        // The URL query value wins over the Bundle argument. If neither is present, swipe back
        // is left unchanged.
        val arg = uri.getQueryParamValue("swipeClose") ?: arguments?.getString("swipeClose") ?: return
        // Only "0" (off) and "1" (on) have an effect. Any other value is ignored without error.
        when (arg) {
            "0" -> {
                jsContainer?.jsContainerHost?.setSwipeBackEnabled(false)
            }
            "1" -> {
                jsContainer?.jsContainerHost?.setSwipeBackEnabled(true)
            }
        }
    }

    /**
     * JS设置手势返回功能
     */
    @AbilityMethodForJs(param = SlipStatusParam::class)
    fun setPageGestureBackAction(req: JsMethodCompleter<SlipStatusParam>) {
        val slipStatus = req.data.slipStatus
        // Starts as success. Only an unrecognized slipStatus switches code to "-1" and sets msg,
        // and the request is completed in every case.
        var code = "0"
        var msg: String? = null
        when {
            // 空值按 "0" 处理
            slipStatus.isNullOrEmpty() || slipStatus == "0" -> jsContainer?.jsContainerHost?.setSwipeBackEnabled(false)
            slipStatus == "1" -> jsContainer?.jsContainerHost?.setSwipeBackEnabled(true)
            else -> {
                code = "-1"
                msg = "slipStatus参数错误！"
            }
        }
        req.completeWithStringDebugMsg(code, msg)
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun getWebViewCreateTime(req: JsMethodCompleter<InvokeParam>) {
        // Falls back to 0 when no container is attached, so JS still receives a "time" entry, in
        // that case "0".
        req.completeWithStringParams("0", "调用成功", mapOf("time" to (jsContainer?.initializeStartTime ?: 0L).toString()))
    }

    /**
     * slipStatus is nullable, so a request without the field is accepted and handled like "0".
     */
    data class SlipStatusParam(
            val slipStatus: String?
    ) : InvokeParam()
}
