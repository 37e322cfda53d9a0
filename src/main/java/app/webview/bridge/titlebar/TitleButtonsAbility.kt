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
        // Both buttons are hidden and then cleared on titleBar and innerTitleBar. A null bar is
        // skipped, and outerTitleBar is never touched.
        req.getWebContainer().titleBar?.hideLeftButton()
        req.getWebContainer().titleBar?.hideRightButton()
        req.getWebContainer().titleBar?.clearButtons()
        req.getWebContainer().innerTitleBar?.hideLeftButton()
        req.getWebContainer().innerTitleBar?.hideRightButton()
        req.getWebContainer().innerTitleBar?.clearButtons()
        req.complete()
    }
}
