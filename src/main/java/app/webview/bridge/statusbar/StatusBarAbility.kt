/*
 * Bridge handlers, registered for RN, Web and Kraken callers, that report the status bar height
 * and immersive support and set the status bar colour and dark flag. Replies use string codes: "0"
 * for success and "-1" when an exception is caught.
 */
package app.webview.bridge.statusbar

import android.graphics.Color
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.StatusBarUtil
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForRN
@AbilityGroupForWeb
@AbilityGroupForKraken
class StatusBarAbility : JsAbility() {
    @AbilityMethodForJs(param = InvokeParam::class)
    fun getStatusBarHeight(req: JsMethodCompleter<InvokeParam>) {
        val result = HashMap<String, String>()
        // Both keys hold the same value from StatusBarUtil.getStatusBarHeight(), converted with
        // toString().
        result["height"] = StatusBarUtil.getStatusBarHeight().toString()
        result["pixelHeight"] = StatusBarUtil.getStatusBarHeight().toString()
        // Replies with code "0", a null second argument and the two-entry map.
        req.completeWithStringParams("0", null, result)
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun isStatusBarSupportDarkMode(req: JsMethodCompleter<InvokeParam>) {
        // On failure "-1" is reported and nothing more is sent
        val supported = try {
            // The result "1" or "0" is sent back as the "supported" field.
            if (StatusBarUtil.isImmersiveSupported()) "1" else "0"
        } catch (e: Exception) {
            e.printStackTrace()
            req.completeWithStringCode("-1")
            // The return skips the success reply, so the request is completed once.
            return
        }
        req.completeWithStringVarargs(
            "0",
            "success",
            "supported", supported
        )
    }

    data class StatusBarDarkModeParam(
        val color: String?,
        val dark: String?
    ) :
        InvokeParam()

    @AbilityMethodForJs(param = StatusBarDarkModeParam::class)
    fun setStatusBarDarkMode(req: JsMethodCompleter<StatusBarDarkModeParam>) {
        try {
            // A null or empty colour becomes 0. Otherwise Color.parseColor reads values such as
            // "#FF0000". An unparseable string throws, and the catch below reports "-1".
            val colorInt = if (req.data
                    .color.isNullOrEmpty()
            ) 0 else Color.parseColor(req.data.color)
            StatusBarUtil
                .setActivityStatusBar(
                    this.hostActivity,
                    colorInt,
                    "1" == req.data.dark
                )
            req.completeWithStringDebugMsg("0", "success")
        } catch (e: Exception) {
            req.completeWithStringCode("-1")
        }
    }
}
