/*
 * Handles a web page's enterChat bridge call. It reads uid, infoId and metric from the call data,
 * builds a user object and a goods object from them, opens the core chat page through the router,
 * and then replies to the page. If uid or infoId is empty, the reply is a "-1" missing-parameter
 * error. If either value is not a number, the reply is a "-1" parse error instead.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.router.core.RouteHelper
import com.dortefen.log.Logger
import com.ralsavex.base.bean.GoodsBaseVo
import com.ralsavex.base.bean.UserBaseVo
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * JS调用enterChat()能力集
 */
@AbilityGroupForWeb
class EnterChatAbility : WebContainerAbility() {
    /**
     * 实现JS的enterChat()能力
     *
     * @param param 调用参数。
     */
    @AbilityMethodForWeb(param = EnterChatParam::class)
    fun enterChat(param: DeprecatedBridgeProtocolAdapter<EnterChatParam>?) {
        val reqParam = param?.data

        // When the adapter or its data is null, nothing is completed, so the page gets no callback
        // at all.
        if (param != null && reqParam != null) {
            val uid = reqParam.uid
            val infoId = reqParam.infoId

            if (!uid.isNullOrEmpty() && !infoId.isNullOrEmpty()) {
                try {
                    val uVo = UserBaseVo()
                    // toLong throws on text such as "12a", and the catch turns that into the
                    // parse-error reply. Both conversions run before the jump, so a bad id never
                    // opens the chat page.
                    uVo.userId = uid.toLong()
                    val gVo = GoodsBaseVo()
                    gVo.metric = reqParam.metric
                    gVo.goodsId = infoId.toLong()

                    // The same metric travels twice: inside the goods object and as a separate
                    // string extra.
                    RouteHelper.newJumpBus()
                        .setModule("core")
                        .setPage("chat")
                        .setAction("jump")
                        .putParcelable("CHAT_USER_INSTANCE", uVo)
                        .putParcelable("CHAT_GOODS_INSTANCE", gVo)
                        .putString("metric", reqParam.metric)
                        .setJumpSource(16)
                        .open()

                    // Success uses the numeric-code overload, while both failure replies use
                    // string codes.
                    param.completeWithParams(0, "获取成功", mapOf())
                } catch (e : Exception) {
                    Logger.log("JS调用enterChat解析参数出错！")
                    param.completeWithStringParams("-1", "JS调用enterChat解析参数出错", mapOf())
                    e.printStackTrace()
                }

                // Returning here skips the missing-parameter reply below, so each path sends
                // exactly one completion.
                return
            }

            param.completeWithStringParams("-1", "缺少参数", mapOf())
        }
    }

    /**
     * Every field is nullable with a default so partial data can still be bound; metric defaults
     * to an empty string rather than null.
     */
    data class EnterChatParam(
        var uid: String? = null,

        var infoId: String? = null,

        var lackParam: String? = null,

        var metric: String? = ""
    ) : InvokeParam()
}
