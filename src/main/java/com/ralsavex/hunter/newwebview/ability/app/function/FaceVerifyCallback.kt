/*
 * Receives the outcome of a face verification started by StartFaceVerifyAbility and forwards it to
 * the web request held in adapter. Each callback completes that adapter and packs the agreement
 * number and any failure reason into the reply map.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.ralsavex.hunter.bussiness.realpersonauth.faceverify.RealPersonAuthManager
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthCallbackVo
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthErrorToastVo
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter

/**
 * 调用人脸识别SDK回调结果监听
 */
class FaceVerifyCallback (val adapter: DeprecatedBridgeProtocolAdapter<StartFaceVerifyAbility.StartFaceVerifyParam>): RealPersonAuthManager.AuthResultListener {

    override fun onVerifyFinished(result: WbFaceVerifyResult, vo: UserAuthCallbackVo?, agreementNo: String) {
        //处理验证结束的逻辑，有回调信息时返回成功，否则返回失败
        val failedReason = if (result.error != null) result.error.reason else ""
        val resultStatus = if (result.isSuccess) "1" else "0"
        // The reply code depends on vo, not on result.isSuccess. For example, a failed check with
        // a non-null vo still completes with code 0 and result "0".
        if (vo != null){
            adapter.completeWithParams(0, "调用人脸识别SDK成功", mapOf(
                    Pair("result", resultStatus),
                    Pair("errorMsg", failedReason),
                    Pair("agreementNo", agreementNo),
                    Pair("jumpUrl", vo.jumpUrl)))
        }else{
            // Only the success branch carries result and jumpUrl; this reply sends just
            // agreementNo and errorMsg.
            adapter.completeWithStringParams("-1", "人脸识别失败，请再试一次",
                    mapOf(Pair("agreementNo", agreementNo),
                            Pair("errorMsg", failedReason)))
        }
    }

    override fun onVerifyError(e: WbFaceError, vo: UserAuthErrorToastVo?, agreementNo: String) {
        //处理验证失败的逻辑
        val failedReason = e.reason
        // When vo is present, its copywriting is appended directly to the SDK reason with no
        // separator.
        val errorMsg = if (vo != null) failedReason + vo.copywriting else failedReason
        adapter.completeWithStringParams("-1", "调用人脸识别SDK失败",
                mapOf(Pair("agreementNo", agreementNo), Pair("errorMsg", errorMsg)))
    }
}
