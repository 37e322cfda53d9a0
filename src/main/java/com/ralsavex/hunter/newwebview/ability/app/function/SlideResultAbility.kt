/*
 * Web-bridge ability that forwards a slide verification result from the web page to native login
 * code. notifySlideResult copies the request's fields into LoginCallbackParams and posts that on
 * the event bus for its subscribers, then answers the web caller.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.dortefen.log.Logger
import com.ralsavex.hunter.login.event.LoginCallbackParams
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import org.json.JSONException

/**
 * 滑动校验结果
 */
@AbilityGroupForWeb
class SlideResultAbility : WebContainerAbility() {
    /**
     * 滑动校验结果
     */
    @AbilityMethodForWeb(param = NotifySlideResultParam::class)
    fun notifySlideResult(req: DeprecatedBridgeProtocolAdapter<NotifySlideResultParam>?) {
        val param = req?.data
        if (param != null) {
            // A JSONException thrown while building or posting the event is logged and swallowed,
            // so the request is still completed below.
            try {
                EventBusHelper.post(
                    LoginCallbackParams(
                        param.isSuccess, param.sessionid, param.successtoken, param.callback
                    )
                )
            } catch (e: JSONException) {
                Logger.error("notifySlideResult Exception ！")
                e.printStackTrace()
            }
        }

        // Completes with code 0 whether data was missing or posting failed, so this reply does not
        // tell the web side that the event was delivered.
        req?.completeWithDebugMsg(
            0,
            "获取成功"
        )
    }

    /**
     * When a field is not supplied to the constructor, isSuccess defaults to "1" and both ids to
     * empty strings.
     */
    data class NotifySlideResultParam(
        var isSuccess: String? = "1",
        var sessionid: String? = "",
        var successtoken: String? = "",
    ) : InvokeParam()
}
