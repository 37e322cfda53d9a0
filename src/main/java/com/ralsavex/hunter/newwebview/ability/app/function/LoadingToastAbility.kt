/*
 * Handles three web-bridge calls: starting a loading (busy) state on the host fragment, ending it,
 * and showing a styled toast. The loading calls change the busy state only when a host fragment
 * exists, but they always complete the request. The toast call clamps the requested duration and
 * maps the style code. It reads the router view model to choose between showing on the window and
 * the normal show().
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.pagestate.BusyStateHelper
import com.ralsavex.hunter.pagestate.FragmentViewModels
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * 客户端消息：加载、普通Toast。
 */
@AbilityGroupForWeb
class LoadingToastAbility : WebContainerAbility() {
    data class LoadingParam(
        val canCancel: String?,
        val msg: String?
    ) : InvokeParam()

    @AbilityMethodForWeb(param = LoadingParam::class)
    fun invokeLoadingStart(req: DeprecatedBridgeProtocol<LoadingParam>) {
        val canCancel = req.data.canCancel
        /**
         * A null or blank canCancel means cancellable. Otherwise only "1" is true, so "0" or
         * "true" both give false.
         */
        val cancel =
            if (canCancel.isNullOrBlank()) true else canCancel == "1"
        val fragment = hostFragment
        if (fragment != null) {
            val title = req.data.msg
            if (!title.isNullOrBlank()) {
                BusyStateHelper.setFragmentBusyWithMessage(fragment, true, title, cancel)
            } else {
                BusyStateHelper.setFragmentBusyWithoutMessage(fragment, true, cancel)
            }
        }
        /**
         * The request is completed even when no fragment was found, so the web side never waits on
         * a missing host.
         */
        req.complete()
    }

    @AbilityMethodForWeb(param = InvokeParam::class)
    fun invokeLoadingEnd(req: DeprecatedBridgeProtocol<InvokeParam>) {
        val fragment = hostFragment
        if (fragment != null) {
            // Clears the busy state unconditionally; nothing checks that a matching start came
            // first.
            BusyStateHelper.setFragmentBusy(fragment, false)
        }
        req.complete()
    }


    data class ToastParam(
        val style: String?,
        @AbilityRequiredFiled
        val msg: String,
        val duration: Int?,
        /**
         * 是否使用系统Toast降级
         */
        val useSystemToastForDowngrade: String?
    ) : InvokeParam()

    @AbilityMethodForWeb(param = ToastParam::class)
    fun invokeToast(req: DeprecatedBridgeProtocol<ToastParam>) {
        val duration = req.data.duration
        /**
         * Clamps the duration: null, 0 or negative gives 2000, 45000 gives 30000, and 5000 stays
         * 5000.
         */
        val durationValue =
            if (duration == null || duration <= 0) {
                2000
            } else if (duration > 30000) {
                30000
            } else {
                duration
            }
        /**
         * Style codes "1", "2" and "3" pick success, fail and alert; null or any other value shows
         * no style.
         */
        val crouton = when (req.data.style) {
            "1" -> CroutonStyle.SUCCESS
            "2" -> CroutonStyle.FAIL
            "3" -> CroutonStyle.ALERT
            else -> CroutonStyle.NONE
        }
        val routerViewModel =
            FragmentViewModels.getViewModelProvider(hostFragment)?.get(
                WebViewRouterViewModel::class.java
            )
        /**
         * When the view model lookup yields null, this stays false and the toast goes through the
         * normal show() path.
         */
        var isWebShowTypeOne = false
        if (routerViewModel != null) {
            isWebShowTypeOne = routerViewModel.isWebShowTypeOne()
        }
        val builder = ToastBuilder.make(req.data.msg, crouton, durationValue)
        if (isWebShowTypeOne) {
            builder.showOnWindow()
        } else {
            builder.show()
        }
        req.complete()
    }

}
