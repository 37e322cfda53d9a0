/*
 * Web-bridge ability that opens the host app's settings screen through DeviceUtils.openAppSettings
 * with the host activity, then completes the request with no result data.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.support.util.DeviceUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 打开系统设置
 */

@AbilityGroupForWeb
class OpenSysSettingAbility : WebContainerAbility() {

    /**
     * 打开系统设置
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun openSysSetting(req: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        DeviceUtils.openAppSettings(hostActivity)
        // Completion happens straight after the settings call, whatever the user then does there;
        // a null request just skips it.
        req?.complete()
    }
}
