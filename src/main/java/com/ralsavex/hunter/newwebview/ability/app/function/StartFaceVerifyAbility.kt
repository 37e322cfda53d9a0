/*
 * Lets a web page start real-name face verification. It reads the identity fields from the request
 * and hands them, with the host activity, to the RealPersonAuthManager singleton. The reply is
 * left to a FaceVerifyCallback wrapping the same adapter. The method itself never completes the
 * request; the JS caller hears back only when the manager calls the callback.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.bussiness.realpersonauth.faceverify.RealPersonAuthManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import org.json.JSONException

/**
 * 扩展js接口——调用人脸识别SDK进行实名认证
 */
@AbilityGroupForWeb
class StartFaceVerifyAbility : WebContainerAbility() {

    @AbilityMethodForWeb(param = StartFaceVerifyParam::class)
    fun startFaceVerify(adapter: DeprecatedBridgeProtocolAdapter<StartFaceVerifyParam>?) {
        val param = adapter?.data

        // A null adapter or null data returns silently, so no reply is sent.
        param ?: return

        try {
            var manager = RealPersonAuthManager.getInstance()

            // Arguments go in the manager's order (sourceCode, strategyId, name, cardId,
            // authType), which differs from the field order of StartFaceVerifyParam.
            manager.startAuth(param.sourceCode,
                    param.strategyId,
                    param.name,
                    param.cardId,
                    param.authType,
                    hostActivity as BaseActivity,
                    FaceVerifyCallback(adapter!!))
        } catch (e: JSONException) {
            // Only JSONException is caught and logged here, and the request is not completed on
            // this path.
            Logger.e("JS调用startFaceVerify解析参数出错！", e)
        }

    }

    /**
     * The fields default to empty strings but stay nullable, so any of them may reach the manager
     * as null.
     */
    data class StartFaceVerifyParam(
        var name: String? = "",
        var cardId: String? = "",
        var sourceCode: String? = "",
        var strategyId: String? = "",
        var authType: String? = ""
    ): InvokeParam()

}
