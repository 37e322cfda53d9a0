/*
 * Answers a web page's request for device details by building them with OceanEngineReporter and
 * returning them under the key "deviceInfo" with status code "0".
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.oceanengine.OceanEngineReporter
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * @description: 获取设备信息
 */
@AbilityGroupForWeb
class HunterDeviceInfoAbility: WebContainerAbility(){

    @AbilityMethodForWeb(param = InvokeParam::class)
    fun getHunterDeviceInfo(callback: DeprecatedBridgeProtocolAdapter<InvokeParam>?){
        val vo = OceanEngineReporter.buildDeviceInfo()
        // A null callback means no reply is sent. There is no failure branch, so whenever a
        // callback exists the page gets code "0".
        callback?.completeWithStringParams("0", "获取成功", mapOf("deviceInfo" to vo))
    }
}
