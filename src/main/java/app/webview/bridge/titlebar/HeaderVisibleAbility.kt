/*
 * Bridge handler that shows or hides the container's title bar based on a required "visible"
 * string, then completes the request.
 */
package app.webview.bridge.titlebar

import android.view.View
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class HeaderVisibleAbility : WebContainerAbility() {
    data class ButtonParam(
        @field:AbilityRequiredFiled
        val visible: String
    ) : InvokeParam()

    @AbilityMethodForWeb(param = ButtonParam::class)
    fun setHeaderVisible(req: DeprecatedBridgeProtocol<ButtonParam>) {
        val visible = req.data.visible
        /**
         * The value "0" sets GONE, so the bar takes no layout space. "1" and any other value set
         * VISIBLE; for example, "true" shows the bar.
         */
        if (visible == "1") {
            // If the container returns no title bar, the ?. call skips it and the request still
            // completes.
            req.getWebContainer().getTitleBar()?.visibility = View.VISIBLE
        } else if (visible == "0") {
            req.getWebContainer().getTitleBar()?.visibility = View.GONE
        } else {
            req.getWebContainer().getTitleBar()?.visibility = View.VISIBLE
        }
        req.complete()
    }
}
