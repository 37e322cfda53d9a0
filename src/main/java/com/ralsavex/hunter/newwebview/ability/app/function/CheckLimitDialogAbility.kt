/*
 * Lets a web page ask LimitDialogManager to show a limit dialog, which it may or may not do. The
 * page's type, content, title and interval are passed on, and any null or empty value becomes an
 * empty string.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.common.util.LimitDialogManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 检测限制弹窗展示
 */
@AbilityGroupForWeb
class CheckLimitDialogAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = CheckLimitDialogShowParam::class)
    fun checkLimitDialogShow(protocol: DeprecatedBridgeProtocolAdapter<CheckLimitDialogShowParam>?) {
        // Nothing happens when the protocol or its data is null. This method never completes the
        // protocol, so the page gets no reply from here.
        protocol?.data?.let { param ->
            val type = if (param.type.isNullOrEmpty()) "" else param.type!!
            val content = if (param.content.isNullOrEmpty()) "" else param.content!!
            val title = if (param.title.isNullOrEmpty()) "" else param.title!!
            val interval = if (param.interval.isNullOrEmpty()) "" else param.interval!!
            // Arguments go in the order type, content, title, interval, which is not the field
            // order of the param class.
            LimitDialogManager.maybeShowDialog(type, content, title, interval)
        }
    }

    /**
     * Every field is a nullable String defaulting to "", and interval is passed on as text without
     * parsing.
     */
    data class CheckLimitDialogShowParam(
        var type: String? = "", var title: String? = "",
        var content: String? = "", var interval: String? = ""
    ) : InvokeParam()
}
