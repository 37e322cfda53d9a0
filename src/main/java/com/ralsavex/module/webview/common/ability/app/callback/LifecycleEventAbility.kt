/*
 * Delivers page lifecycle events to script callbacks. registerLifecycleEventReady answers at once
 * with status bar data, screen density, container init time and a cookie value. The show and hide
 * registrations store their completers, and later onVisibleChanged calls complete them. Only the
 * most recent show completer and the most recent hide completer are kept. The show callback
 * carries isFirstShow, which is true only for the first show delivered through invokeOnShow.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import com.dortefen.log.Logger
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.init.WebViewManager
import com.ralsavex.module.webview.common.util.StatusBarUtil
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.VisibleChangeListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 生命周期的统一回调
 *
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class LifecycleEventAbility : JsAbility(), VisibleChangeListener {

    // 是否为第一次回调show事件
    private var isFirstShow = true
    // WV从前台切换到后台的事件回调
    private var onHideReq: JsMethodCompleter<InvokeParam>? = null
    // WV从后台切换到前台的事件回调
    private var onShowReq: JsMethodCompleter<InvokeParam>? = null

    override fun onVisibleChanged(visible: Boolean) {
        Logger.log("LifecycleEventAbility onVisibleChanged -> visible=$visible isFirstShow=$isFirstShow")
        if (visible) {
            invokeOnShow()
        } else {
            // Hide completes with code 0 only and carries no first-show flag.
            onHideReq?.completeWithCode(0)
        }
    }

    private fun invokeOnShow() {
        // Nothing happens until a show completer is registered. The flag flips after the first
        // completion: the first call sends isFirstShow=true, and every later call sends false.
        onShowReq?.run {
            completeWithParams(0, null, mapOf(
                "isFirstShow" to isFirstShow
            ))
            if (isFirstShow) isFirstShow = false
        }
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun registerLifecycleEventHide(onHideReq: JsMethodCompleter<InvokeParam>) {
        // callback 为null直接返回
        val invokeParam = onHideReq.data
        // A request without a callback is neither stored nor completed.
        if (invokeParam.callback == null) return

        this.onHideReq = onHideReq
    }

    /**
     * 回调状态栏、屏幕缩放、容器初始化时间和cookie等信息
     *
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun registerLifecycleEventReady(req: JsMethodCompleter<InvokeParam>) {
        // callback 为null直接返回
        val invokeParam = req.data
        if (invokeParam.callback == null) return

        val params: MutableMap<String, Any?> = LinkedHashMap()
        // 决定是不是支持沉浸式状态栏
        params["isStatusBarSupportTransparent"] = "1"
        // 决定了状态栏的文字是白色还是黑色
        params["isStatusBarSupportDarkMode"] = if (!StatusBarUtil.isImmersiveSupported()) "0" else "1"
        // 状态栏高度，单位px
        params["statusBarHeight"] = StatusBarUtil.getStatusBarHeight()

        // Null when no host activity is attached, and sent as a null value.
        val screenScale = hostActivity?.resources?.displayMetrics?.density
        params["screenScale"] = screenScale
        // The init start time is sent as a string, or as null when there is no container.
        params["webViewInitTimestamp"] = jsContainer?.initializeStartTime?.toString()
        params["cookieFromNative"] = WebViewManager.getDelegateSet().cookieDelegate2.getCookieValue()

        req.completeWithParams(0, null, params)
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun registerLifecycleEventShow(onShowReq: JsMethodCompleter<InvokeParam>) {
        // callback 为null直接返回
        val invokeParam = onShowReq.data
        if (invokeParam.callback == null) return

        this.onShowReq = onShowReq

        // 如果当前是显示的状态需要，自动回调一个
        if (jsContainer?.isVisible == true) invokeOnShow()
    }
}
