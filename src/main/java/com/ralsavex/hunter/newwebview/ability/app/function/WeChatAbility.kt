/*
 * Gives web pages three WeChat bridge calls: opening WeChat through the share helper, forwarding a
 * bind result to the login module's wxBindResult route, and requesting a one-time subscribe
 * message through the WeChat open SDK. Each method does its work and then replies to the page
 * through its request object. The subscribe call checks scene and reserved first and answers "-1"
 * with an errMsg, without contacting WeChat, when either one is invalid.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.text.TextUtils
import app.api.router.ApiRouter
import app.util2.ResourceUtils
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.qrcode.WeChatShareHelper
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 微信相关能力集
 */
@AbilityGroupForWeb
class WeChatAbility : WebContainerAbility() {
    /**
     * 打开微信
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun launchWeChat(req: DeprecatedBridgeProtocol<InvokeParam>) {
        // Completes right after calling the share helper, so the reply says nothing about whether
        // WeChat actually opened.
        WeChatShareHelper.shareViaWeChat(0)
        req.complete()
    }

    /**
     * uid and ppu are marked AbilityRequiredFiled and have non-null Kotlin types; the profile
     * fields may be null and are passed on unchanged.
     */
    class WxBindResultParam(
        @AbilityRequiredFiled
        var uid: String,
        @AbilityRequiredFiled
        var ppu: String,
        var nickName: String?,
        var headImg: String?,
        var mobile: String?,
        var gender: String?,
    ) : InvokeParam()

    @AbilityMethodForWeb(param = WxBindResultParam::class)
    fun notifyWxBindfResult(req: DeprecatedBridgeProtocol<WxBindResultParam>) {
        ApiRouter.getInstance()
            .newRequestBuilder()
            .setModule("login")
            .setController("verify")
            .setAction("wxBindResult")
            .putParam("uid", req.data.uid)
            .putParam("ppu", req.data.ppu)
            .putParam("nickName", req.data.nickName)
            .putParam("headImg", req.data.headImg)
            .putParam("mobile", req.data.mobile)
            .putParam("gender", req.data.gender)
            .send()
        /**
         * Success with close set to true is sent as soon as send() returns and does not depend on
         * how the login route handles the data.
         */
        req.completeWithStringVarargs("0", "调用成功", "close", true);
    }


    class SubscribeMessageParam(
        var scene: Int?,
        val templateID: String?,
        val reserved: String?,
    ) : InvokeParam()


    //微信一次性订阅消息
    @AbilityMethodForWeb(param = SubscribeMessageParam::class)
    fun subWxOnceMessage(params: DeprecatedBridgeProtocol<SubscribeMessageParam>) {
        val param = params.data
        /**
         * A missing scene becomes -1 so it fails the range check. Valid scenes are 1 to 10000
         * inclusive, so 0 and 10001 are both rejected.
         */
        val scene = param.scene ?: -1
        if (scene < 1 || scene > 10000) {
            params.completeWithStringVarargs("-1", "调用失败", "errMsg", "scene field need and must number in between [1-10000]");
            return
        }
        val templateID = if (TextUtils.isEmpty(param.templateID)) {
            "YOUR_SUBSCRIBE_TEMPLATE_ID"
        } else {
            param.templateID
        }
        val reserved = if (TextUtils.isEmpty(param.reserved)) {
            // The default is the current uid, then "at", then the millisecond time; for example,
            // uid 42 at time 1700 gives 42at1700. This default skips the regex check below.
            LoginInfoManager.getInstance().uid + "at" + System.currentTimeMillis()
        } else {
            // A supplied value must be 3 to 128 ASCII letters or digits. The !! holds because
            // isEmpty already returned false.
            if (!Regex("^[a-zA-Z0-9]{3,128}$").matches(param.reserved!!)) {
                params.completeWithStringVarargs("-1", "调用失败", "errMsg", "reserved field not matches regex:  ^[a-zA-Z0-9]{3,128}$");
                return
            }
            param.reserved
        }
        /**
         * A new API object is created on every call, using the application context.
         */
        val wxapi = WXAPIFactory.createWXAPI(ResourceUtils.getApplicationContext(), "YOUR_WECHAT_APP_ID")
        val subscribeReq = SubscribeMessage.Req()
        subscribeReq.scene = scene
        subscribeReq.templateID = templateID
        subscribeReq.reserved = reserved
        wxapi.sendReq(subscribeReq)
        /**
         * complete runs whatever sendReq returns, so a success reply only means the request was
         * passed to the SDK.
         */
        params.complete()
    }


}
