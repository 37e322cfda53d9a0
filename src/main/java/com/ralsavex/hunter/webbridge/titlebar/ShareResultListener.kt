/*
 * Reports the outcome of a title-bar share back to the web page through the bridge protocol and
 * traces each outcome with its channel and log parameter. Cancel answers with string arguments,
 * while success and failure answer with a code, a message and a one-entry map keyed "0" or "-1".
 */
package com.ralsavex.hunter.webbridge.titlebar

import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.callback2.ShareCallback
import com.ralsavex.hunter.support.share.vo.ShareRequest
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol

class ShareResultListener(private val protocol: DeprecatedBridgeProtocol<ShareButtonAbility.ButtonParam>) : ShareCallback() {
    override fun onCancel(shareRequest: ShareRequest?) {
        // shareRequest must be non-null here, as the !! throws otherwise; only cancel checks
        // platform for null before tracing.
        var shareInfoVo = shareRequest!!.shareInfo
        val log = shareInfoVo.logParam
        val cb = shareInfoVo.jsCallback
        var platform = shareRequest.platform
        if (platform != null) {
            // The channel is the platform enum's ordinal, so its value follows the enum's
            // declaration order; a null-literal or empty logParam is traced as an empty string.
            LegoTracer.traceParams("CHECKM", "SHARECANCEL",
                    "channel", platform.ordinal.toString(), "logParam", if (StringUtils2.isEmptyOrNullLiteral(log)) "" else log)
        }
        protocol.completeWithStringVarargs("-1", "分享取消","-1","分享取消")
    }

    override fun onSuccess(shareRequest: ShareRequest?) {
        var shareInfoVo = shareRequest!!.shareInfo
        val log = shareInfoVo.logParam
        val cb = shareInfoVo.jsCallback
        LegoTracer.traceParams("CHECKM", "SHARESUCCESS",
                "channel", shareRequest.platform.ordinal.toString() ,"logParam", if (StringUtils2.isEmptyOrNullLiteral(log)) "" else log)
        protocol.completeWithVarargs(0,"分享成功", HashMap<String,String>().also { it["0"] = "分享成功" })
    }

    override fun onFailure(shareRequest: ShareRequest?, message: String?) {
        var shareInfoVo = shareRequest!!.shareInfo
        val log = shareInfoVo.logParam
        val cb = shareInfoVo.jsCallback
        LegoTracer.traceParams("CHECKM", "SHAREFAIL",
                "channel", shareRequest.platform.ordinal.toString(), "logParam", if (StringUtils2.isEmptyOrNullLiteral(log)) "" else log)
        protocol.completeWithVarargs(0,"分享失败", HashMap<String,String>().also { it["-1"] = "分享失败" })
    }

    override fun onFinish(shareRequest: ShareRequest?) {}
    override fun onStart(shareRequest: ShareRequest?) {}
}
