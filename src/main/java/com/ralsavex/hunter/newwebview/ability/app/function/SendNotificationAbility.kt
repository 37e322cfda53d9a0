/*
 * Forwards a web page's notification to the rest of the app. The name and args sent by the page
 * become the payload and pendingCallback of a PayloadEvent, which is posted through
 * EventBusHelper. After that the page is answered with code "0".
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.event.PayloadEvent
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 发送回调通知
 */
@AbilityGroupForWeb
class SendNotificationAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = SendNotificationParam::class)
    fun sendNotification(protocol: DeprecatedBridgeProtocolAdapter<SendNotificationParam>?) {
        val param = protocol?.data
        // A missing protocol or missing data returns silently, with no event and no reply.
        if (null === protocol || param == null) return
        param.let {
            PayloadEvent().let { payload ->
                payload.payload = it.name
                // A null name or null args are copied onto the event as they are, without any
                // check.
                payload.pendingCallback = it.args
                EventBusHelper.post(payload)
            }
        }
        // The event is posted before this reply is sent. The reply carries no data and does not
        // say whether any subscriber handled the event.
        protocol.completeWithStringParams("0", "获取成功", emptyMap())
    }

    /**
     * Both fields are optional strings that are passed straight into the posted event.
     */
    data class SendNotificationParam(
        val name: String?,
        val args: String?
    ) : InvokeParam()
}
