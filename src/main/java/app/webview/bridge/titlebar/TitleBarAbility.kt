/*
 * Bridge handlers on the web container. One writes the page title to both the title bar and the
 * outer title bar. The other sets whether the close button is hidden. Each completes the request
 * after applying its change.
 */
package app.webview.bridge.titlebar

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class TitleBarAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = TitleParam::class)
    fun setNativeTitle(req: DeprecatedBridgeProtocol<TitleParam>) {
        // The same required title goes to both bars. If either bar is null, its ?. call is skipped
        // and the other is still set.
        req.getWebContainer().getTitleBar()?.setTitle(req.data.title)
        req.getWebContainer().getOuterTitleBar()?.setTitleText(req.data.title)
        req.complete()
    }

    @AbilityMethodForWeb(param = NeedHiddenCloseParam::class)
    fun setNeedHiddenClose(req: DeprecatedBridgeProtocol<NeedHiddenCloseParam>) {
        // The button is hidden only when needHidden is exactly "1"; null or any other value passes
        // false.
        req.getWebContainer().setNeedHiddenCloseBtn("1" == req.data.needHidden)
        req.complete()
    }

    data class TitleParam(
        @field:AbilityRequiredFiled
        val title: String
    ) : InvokeParam()

    data class NeedHiddenCloseParam(
        val needHidden: String?
    ) : InvokeParam()
}
