/*
 * Web-bridge ability that opens the QR code reader page for a package and reports the scan outcome
 * back to the web caller. packageSort stores the request in mReq and navigates with type 1004,
 * passing this instance's toString() as mCommandCtrlToken. While attached, the ability is
 * registered on the event bus, and eventCallBackMainThread completes mReq when a CaptureItemInfo
 * carrying that same token arrives. Only one pending request is held; a newer call replaces it.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.eventbus.CallbackMessage
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.eventbus.EventCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 包裹分类
 */

@AbilityGroupForWeb
class PackageSortAbility : WebContainerAbility(), EventCallback {

    /**
     * 包裹分类
     */
    @AbilityMethodForWeb(param = PackageSortParam::class)
    fun packageSort(req: DeprecatedBridgeProtocolAdapter<PackageSortParam>?) {
        // Stored before the checks below, so even a call that does not navigate replaces the
        // pending request.
        mReq = req
        val param = req?.data
        // When there is no host activity, no data, or packageId fails isEmptyOrNullLiteral,
        // nothing happens and the request stays uncompleted.
        if (hostActivity != null && param != null && !UtilsRegistry.stringUtils.isEmptyOrNullLiteral(param.packageId)) {
            RouteHelper.newJumpBus()
                .setModule("core")
                .setPageType("qrCodeReader")
                .putInt("type", 1004)
                .putString("mCommandCtrlToken", this.toString())
                .putString("packageId", param.packageId)
                .setAction("jump")
                .navigate(hostActivity)
        }
    }

    fun eventCallBack(message: CallbackMessage?) {
    }

    override fun onAttach() {
        super.onAttach()
        // Paired with unregister in onDetach; scan results posted while detached are not received.
        EventBusHelper.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun eventCallBackMainThread(message: CallbackMessage?) {
        if (message != null && message is CaptureItemInfo) {
            // Only handle results addressed to this ability instance
            if (this.toString() == message.commandToken) {
                // qrType 1004 matches the type sent in packageSort and completes with no data;
                // otherwise an empty result completes with code -1, and a non-empty one is
                // returned as resultString with code 0.
                if (message.qrType == 1004) {
                    mReq?.complete()
                } else if (StringUtils2.isEmptyOrNull(message.result)) {
                    mReq?.completeWithStringParams("-1", "扫码取消", emptyMap<String, String>())
                } else {
                    val param = mapOf(
                        Pair("resultString", message.result)
                    )
                    mReq?.completeWithStringParams("0", "扫码成功", param)
                }
            }
        }
    }

    data class PackageSortParam(
        val packageId: String?
    ) : InvokeParam()

    /**
     * Written by packageSort and read by the main-thread event handler; it is not cleared after
     * completion.
     */
    var mReq :DeprecatedBridgeProtocolAdapter<PackageSortParam>? = null
}
