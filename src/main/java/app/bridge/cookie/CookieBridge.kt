/*
 * Exposes one bridge method to web and RN callers. It answers with status "0", a message and a
 * "cookie" field, whose value is read from the web view manager's cookie delegate.
 */
package app.bridge.cookie

import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.init.WebViewManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForWeb
@AbilityGroupForRN
class CookieBridge : JsAbility() {

    @AbilityMethodForJs(param = InvokeParam::class)
    fun getCookie(req: JsMethodCompleter<InvokeParam>) {
        // After the status code and message, the remaining strings pair the key "cookie" with its
        // value. The delegate is looked up again on every call, so nothing is cached here.
        req.completeWithStringVarargs("0","获取成功","cookie", WebViewManager.getDelegateSet().cookieDelegate2.getCookieValue());
    }

}
