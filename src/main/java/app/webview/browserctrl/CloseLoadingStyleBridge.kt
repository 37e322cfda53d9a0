/*
 * Gives JS callers one method, closeUrlCtrLoadingWithStyle, which takes a StyleParam. Only style
 * "1" is accepted. For that value the host is asked to interceptUrl with it, and only if that
 * returns true is the same value passed to setTitle. The call then completes.
 */
package app.webview.browserctrl

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * webview链接控制能力
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class CloseLoadingStyleBridge : JsAbility() {

    @AbilityMethodForJs(param = StyleParam::class)
    fun closeUrlCtrLoadingWithStyle(completer: JsMethodCompleter<StyleParam>) {
        if (PatchProxy.proxy(arrayOf(completer), this, changeQuickRedirect, false,
                        30420, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }

        val style = completer.data.style
        // Every value other than "1" is rejected; for example, "2" completes with code "-1", and
        // the host is never touched.
        if ("1" != style) {
            completer.completeWithStringDebugMsg("-1", "不支持的style")
            return
        }

        // When jsContainerHost is null, the host steps are skipped, but complete() still runs, so
        // the caller gets a plain completion either way.
        jsContainerHost?.apply {
            if (interceptUrl(style)) {
                setTitle(style)
            }
        }
        completer.complete()
    }

    class StyleParam(
        @AbilityRequiredFiled
        val style: String
    ) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
