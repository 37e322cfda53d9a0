/*
 * Lets a web page trigger an app-wide event. removeAllWebPages completes the bridge request, then
 * posts a LoginSuccessEvent on the default EventBus for subscribers to handle.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.event.LoginSuccessEvent
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

/**
 * 清除web页面
 */
@AbilityGroupForWeb
class RemoveWebPagesAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun removeAllWebPages(req: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        // 关闭所有的h5页面
        //响应前端关闭h5页面
        //必选参数：无
        try {
            // A null request skips completion. A JSONException is only printed, so the event is
            // still posted.
            req?.complete()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventBus.getDefault().post(LoginSuccessEvent())
    }
}
