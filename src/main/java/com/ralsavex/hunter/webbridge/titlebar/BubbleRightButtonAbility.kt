/*
 * Reads a label, color, image URL and list of bubble items from a web page's bridge request and
 * hands them to TitleBarButtons to add a title-bar button. The call passes no tag and no jump URI,
 * and the request is completed as soon as that call returns.
 */
package com.ralsavex.hunter.webbridge.titlebar

import com.ralsavex.hunter.common.view.vo.PopWindowItemVo
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class BubbleRightButtonAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = ButtonParam::class)
    fun addRightbuttonWithBubble(req: DeprecatedBridgeProtocol<ButtonParam>) {
        val label = req.data.label
        val labelColor = req.data.color
        val imgUrl = req.data.imgUrl
        val bubbleData = req.data.bubbleData
        // The first and fifth arguments are the tag and jump URI slots, both left null here; only
        // this ability fills the bubble-data slot.
        TitleBarButtons(req, hostActivity).addTitleBarButtons(null, label, labelColor, imgUrl, null, bubbleData)
        req.complete()
    }

    /**
     * Every field is nullable, so the page may omit any of them and the null is passed through
     * unchanged.
     */
    data class ButtonParam(
        val imgUrl: String?,
        val label: String?,
        val color: String?,
        val bubbleData : List<PopWindowItemVo>?
    ) : InvokeParam()
}
