/*
 * Opens the URI from a bridge call by sending an ACTION_VIEW intent from the host activity, so the
 * system picks the app that handles it. An exception thrown while parsing or launching is caught
 * and reported as a -1 result with extra string values.
 */
package app.bridge.navigation

import android.content.Intent
import android.net.Uri
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForWeb
@AbilityGroupForRN
class AppLaunchAbility : JsAbility() {

    @AbilityMethodForJs(param = App::class)
    fun callApp(req: JsMethodCompleter<App>) {
        try {
            val data = req.data
            val uri = Uri.parse(data.url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The new-task flag makes the target activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // When hostActivity is null nothing is launched, yet the request still completes with
            // "0" below.
            hostActivity?.startActivity(intent)
            req.completeWithStringDebugMsg("0", "跳转成功")
        } catch (e: Exception) {
            e.printStackTrace()
            val message = "Exception: $e"
            // An intent that no activity can handle ends here, and the call completes with "-1"
            // plus the extra values passed as varargs.
            req.completeWithStringVarargs("-1", "未安装", "installed", "0")
        }
    }

    data class App(@AbilityRequiredFiled val url : String) : InvokeParam()
}
