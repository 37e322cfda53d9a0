/*
 * Starts a WeChat authorization for a web page and answers it later from an EventBus login event.
 * wechatAndQQCallLogin stores the request in mReq and, for target wechat, calls authorize on
 * WeChatShare2. onEventMainThread then completes the stored request with the event's sessionId and
 * clears it. The ability must be attached, which registers it on the bus, for the event to arrive.
 * Detaching unregisters it.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.event.LoginInfoParams
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.share.platform.WeChatShare2
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import org.greenrobot.eventbus.Subscribe

/**
 * 调用三方登录（qq/wx登录）能力
 */
@AbilityGroupForWeb
class WechatAndQQCallLoginAbility : WebContainerAbility() {
    /**
     * Holds only the latest request. A new call replaces an unanswered one, which then never
     * completes.
     */
    var mReq: DeprecatedBridgeProtocolAdapter<WechatAndQQCallLoginParam>? = null

    override fun onAttach() {
        super.onAttach()
        // Paired with unregister in onDetach, so the instance stops receiving events once
        // detached.
        EventBusHelper.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onEventMainThread(event: LoginInfoParams?) {
        if (event == null) {
            return
        }
        if (mReq != null) {
            val data = mReq?.data
            val callbackString = if (mReq != null && data != null) data.callback else null
            // Completes only when the stored request has a non-empty callback and the event
            // carries a sessionId. Otherwise mReq stays set, and a later event may complete it.
            if (StringUtils2.isNotEmpty(callbackString) && event.sessionId != null) {
                mReq?.completeWithParams(0, "授权成功", mapOf("data" to event.sessionId))
                // Clearing mReq stops a second login event from completing the same request again.
                mReq = null
            }
        }
    }

    @AbilityMethodForWeb(param = WechatAndQQCallLoginParam::class)
    fun wechatAndQQCallLogin(req: DeprecatedBridgeProtocolAdapter<WechatAndQQCallLoginParam>?) {
        // The request is stored even when target is not wechat. Only a later login event can then
        // complete it.
        mReq = req
        val data = req?.data
        // toString turns a null target into the text null, which does not equal wechat.
        if (data != null && UtilsRegistry.stringUtils.isEqual(data.target.toString(), "wechat")) {
            val wx = WeChatShare2(hostActivity)
            wx.authorize(hostActivity)
        }
    }

    data class WechatAndQQCallLoginParam(val target: String?) : InvokeParam() {

    }
}
