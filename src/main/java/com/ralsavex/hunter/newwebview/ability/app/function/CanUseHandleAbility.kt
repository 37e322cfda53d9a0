/*
 * Answers a web page's query about whether a named bridge method exists. It does so by matching
 * the requested name against the methods declared on this ability's runtime class through
 * reflection. It then replies through the protocol with data "1" or "0".
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 获取可用的bridge接口
 */
@AbilityGroupForWeb
class CanUseHandleAbility : WebContainerAbility() {
    /**
     * bridge接口名字
     */
    @AbilityMethodForWeb(param = CanUseHandleParam::class)
    fun canUseHandle(protocol: DeprecatedBridgeProtocolAdapter<CanUseHandleParam>?) {
        val param = protocol?.data
        val hostActivity = hostActivity
        // Without a host activity, protocol or param, the call returns without completing the
        // protocol, so the page gets no reply.
        if (null !== hostActivity && protocol != null && param != null) {
            // A null or empty name is rejected with code "-1" before any reflection runs.
            if (param.name.isNullOrEmpty()) {
                protocol.completeWithStringParams("-1", "缺少参数", emptyMap())
                return
            }
            try {
                // declaredMethods lists only methods declared on the runtime class itself, so
                // methods inherited from superclasses are never matched.
                val declaredMethods = javaClass.declaredMethods
                var isHave = false
                // The loop keeps scanning after a match, and several overloads with the same name
                // just set the flag again.
                for (tempM in declaredMethods) {
                    if (param.name == tempM.name) {
                        isHave = true
                    }
                }
                // Both outcomes use code 0, so only the data value tells found ("1") from not
                // found ("0").
                if (isHave) {
                    protocol.completeWithParams(0, "获取成功", mapOf("data" to "1"))
                } else {
                    protocol.completeWithParams(0, "获取成功", mapOf("data" to "0"))
                }
            } catch (e: java.lang.Exception) {
                Logger.log("isWebStorageEnable error")
                e.printStackTrace()
            }
        }
    }

    /**
     * Name of the method to look up; null or empty leads to the "-1" reply.
     */
    data class CanUseHandleParam(val name: String?) : InvokeParam()
}
