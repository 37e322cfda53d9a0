/*
 * Lets a caller ask whether the container registers a bridge method under a given name. The answer
 * goes into a one-entry map under "code", set to "1" if the method is found and "-1" if not. The
 * call itself always completes with "0".
 */
package app.bridge.support

import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForWeb
@AbilityGroupForKraken
@AbilityGroupForRN
class SupportFeatureAbility: JsAbility() {

    @AbilityMethodForJs(param = SupportParams::class)
    fun hasSupportFeature(req: JsMethodCompleter<SupportParams>) {
        val map = HashMap<String, String?>(1)
        // A null method name makes the let expression null, which is not true, so it yields "-1".
        // For example, "copyTextToClipBoard" gives "1" only when hasAbilityMethod returns true for
        // it.
        map["code"] = if (req.data.method?.let { req.jsContainer.hasAbilityMethod(it) } == true) "1" else "-1"
        req.completeWithStringParams("0", null, map)
    }

    data class SupportParams(val method: String?) : InvokeParam()
}
