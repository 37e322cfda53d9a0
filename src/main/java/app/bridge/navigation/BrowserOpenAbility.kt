/*
 * Opens a URL in an outside app through a view intent, but only after UrlUtil accepts it as an
 * http URL. A URL that is rejected completes with -1, and nothing is launched.
 */
package app.bridge.navigation

import android.content.Intent
import android.net.Uri
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.UrlUtil
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForKraken
@AbilityGroupForWeb
@AbilityGroupForRN
class BrowserOpenAbility : JsAbility() {

    @AbilityMethodForJs(param = UrlParam::class)
    fun openUrlInSysBrower(req: JsMethodCompleter<UrlParam>) {
        // Only URLs that UrlUtil.isHttpUrl accepts go on to the launch, and any other string takes
        // the "-1" branch.
        if (UrlUtil.isHttpUrl(req.data.url)) {
            val it = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(req.data.url)
            }
            // Exceptions from the launch are not caught here, and a null hostActivity skips the
            // launch but still reports "0".
            hostActivity?.startActivity(it)
            req.completeWithStringDebugMsg("0", "调用成功")
        } else {
            req.completeWithStringDebugMsg("-1", "url格式错误")
        }
    }


    data class UrlParam(@AbilityRequiredFiled val url: String) : InvokeParam()
}
