/*
 * Bridge handler that hides the left and right buttons and clears the buttons on both the title
 * bar and the inner title bar, then completes the request.
 */
package app.webview.bridge.titlebar

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class TitleButtonsAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun resetRightAllButton(req: DeprecatedBridgeProtocol<InvokeParam>) {
        // Each bar is fetched again for every call. If one bar is null it is skipped, while the
        // other is still reset.
        req.getWebContainer().getTitleBar()?.hideLeftButton()
        req.getWebContainer().getTitleBar()?.hideRightButton()
        req.getWebContainer().getTitleBar()?.clearButtons()
        req.getWebContainer().getInnerTitleBar()?.hideLeftButton()
        req.getWebContainer().getInnerTitleBar()?.hideRightButton()
        req.getWebContainer().getInnerTitleBar()?.clearButtons()
        req.complete()
    }
}
