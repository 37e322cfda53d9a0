/*
 * Reads a tag, label, color, image URL and jump URI from a web page's bridge request and passes
 * them to TitleBarButtons to add a title-bar button. Unlike BubbleRightButtonAbility, it leaves
 * the bubble-data slot null, and it completes the request once the call returns.
 */
package com.ralsavex.hunter.webbridge.titlebar

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class CommonRightButtonAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = ButtonParam::class)
    fun addCommonRightButton(req: DeprecatedBridgeProtocol<ButtonParam>) {
        val tag = req.data.tag
        val label = req.data.label
        val labelColor = req.data.color
        val imgUrl = req.data.imgUrl
        val jumpUri = req.data.jumpUri
        // Argument order matches BubbleRightButtonAbility's call: tag, label, color, image, jump
        // URI, bubble data.
        TitleBarButtons(req, hostActivity).addTitleBarButtons(tag, label, labelColor, imgUrl, jumpUri, null)
        req.complete()
    }

    /**
     * All fields are nullable and are forwarded as received, with no defaults applied here.
     */
    data class ButtonParam(
        val imgUrl: String?,
        val label: String?,
        val color: String?,
        val jumpUri: String?,
        val tag: String?,
    ) : InvokeParam()
}
