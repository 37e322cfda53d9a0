/*
 * Reports how a share started by ShareAbility.share ended, back to the web page through the bridge
 * request it holds. Cancel, success and failure each log an analytics event with the platform
 * ordinal and the share's log parameter. Each then completes that request with a status and a
 * one-entry message map. Start and finish do nothing.
 */
package com.ralsavex.hunter.common.webview.ability

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.login.util.ProductCheckUtils
import com.ralsavex.hunter.support.share.vo.ShareRequest
import com.ralsavex.hunter.support.callback2.ShareCallback
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.hunter.trace.log.AnalyticsTracker

/**
 * One instance is created per share call and is bound to the request of that call.
 */
class ShareResultCallback(private val request: DeprecatedBridgeProtocol<ShareAbility.ShareInfo>) : ShareCallback() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onStart(shareContent: ShareRequest?) {}
    override fun onFinish(shareContent: ShareRequest?) {}
    override fun onCancel(shareContent: ShareRequest?) {
        if (PatchProxy.proxy(arrayOf<Any?>(shareContent), this, changeQuickRedirect, false, 10273, arrayOf(ShareRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        // shareContent is asserted non-null here, so a null argument throws before anything is
        // tracked or completed.
        var logParam = shareContent!!.shareInfo.getLogParam()
        shareContent.shareInfo.getJsCallback()
        // The cancel event is logged only when a platform was picked, because the panel may be
        // dismissed before any choice is made; the page is completed in either case.
        if (shareContent.platform != null) {
            AnalyticsTracker.track("CHECKM", "SHARECANCEL", "channel", shareContent.platform.ordinal.toString(), "logParam",
                    if (ProductCheckUtils.isEmpty(logParam)) "" else logParam)
        }
        val map = HashMap<String, String?>()
        map["-1"] = "分享取消"
        // Cancel uses the string-code completion with "-1", while success and failure use the
        // Int-code completion.
        request.completeWithStringParams("-1", "分享取消", map)
    }

    override fun onSuccess(shareContent: ShareRequest?) {
        if (PatchProxy.proxy(arrayOf<Any?>(shareContent), this, changeQuickRedirect, false, 10274, arrayOf(ShareRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        var logParam = shareContent!!.shareInfo.getLogParam()
        shareContent.shareInfo.getJsCallback()
        // Unlike onCancel, this call reads platform.ordinal without a null check.
        AnalyticsTracker.track("CHECKM", "SHARESUCCESS", "channel", shareContent.platform.ordinal.toString(), "logParam",
                if (ProductCheckUtils.isEmpty(logParam)) "" else logParam)
        val map = HashMap<String, String?>()
        map["0"] = "分享成功"
        request.completeWithParams(0, "分享成功", map)
    }

    override fun onFailure(shareContent: ShareRequest?, msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(shareContent, msg), this, changeQuickRedirect, false, 10275, arrayOf(ShareRequest::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        var logParam = shareContent!!.shareInfo.getLogParam()
        shareContent.shareInfo.getJsCallback()
        AnalyticsTracker.track("CHECKM", "SHAREFAIL", "channel", shareContent.platform.ordinal.toString(), "logParam",
                if (ProductCheckUtils.isEmpty(logParam)) "" else logParam)
        val map = HashMap<String, String?>()
        map["-1"] = "分享失败"
        request.completeWithParams(0, "分享失败", map)
    }
}
