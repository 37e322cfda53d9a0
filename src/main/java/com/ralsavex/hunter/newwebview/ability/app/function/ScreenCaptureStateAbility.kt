/*
 * Reports the current screen recording status to a web page. The status is read from
 * ScreenRecordingManager using the host activity's application context and returned under the key
 * "captureState".
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import app.screen.ScreenRecordingManager

/**
 * 屏幕录制状态
 */
@AbilityGroupForWeb
class ScreenCaptureStateAbility : JsAbility() {

    /**
     * The call takes no parameters of its own, so the base InvokeParam type is declared.
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun getScreenCaptureState(req: DeprecatedBridgeProtocol<InvokeParam>) {
        val activity = hostActivity
        // With no host activity there is no context to query, so it answers -1 instead.
        if (activity != null) {
            req.completeWithStringVarargs("0", "获取成功", "captureState", ScreenRecordingManager.getRecordingStatus(activity.applicationContext))
        } else {
            req.completeWithDebugMsg(-1, "获取失败")
        }
    }

}
