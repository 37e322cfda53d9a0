/*
 * Web bridge handler that takes no parameters, asks the hosting web container to hide its skeleton
 * view, and then completes the request.
 */
package app.webview.bridge.skeleton

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class CloseSkeletonAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun closeSkeleton(req: DeprecatedBridgeProtocol<InvokeParam>) {
        req.getWebContainer().hideSkeleton()
        // Completes only after hideSkeleton returns, and sends no result data.
        req.complete()
    }
}
