/*
 * Copies a string sent by a bridge call onto the system clipboard as plain text, then reports a
 * result code through the request's completer. The method gets the clipboard service from the host
 * activity and writes the clip. It completes with 0 on success, or with -1 when the service is
 * missing or the write throws.
 */
package app.bridge.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForWeb
@AbilityGroupForRN
class ClipboardAbility : JsAbility() {

    /**
     * The safe cast gives null instead of throwing when the service is missing or of another type,
     * and the caller treats null as a failure.
     */
    private fun getClipboardManager(context: Context): ClipboardManager? {
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    @AbilityMethodForJs(param = ClipTextParams::class)
    fun copyTextToClipBoard(req: JsMethodCompleter<ClipTextParams>) {
        // When there is no host activity, the method returns before calling any complete method,
        // so the request gets no reply.
        val context : Context = hostActivity ?: return
        val clipboardManager = getClipboardManager(context)
        if (clipboardManager != null) {
            try {
                // The clip gets a null label, and a null clipText, which the param type allows, is
                // passed through as the clip's text.
                val clipData = ClipData.newPlainText(null, req.data.clipText)
                clipboardManager.setPrimaryClip(clipData)
                req.completeWithDebugMsg(0, "复制成功")
            } catch (e: Exception) {
                req.completeWithDebugMsg(-1, "复制异常")
                e.printStackTrace()
            }
        } else {
            req.completeWithDebugMsg(-1, "复制异常")
        }
    }

    class ClipTextParams(@AbilityRequiredFiled val clipText: String?) : InvokeParam()
}
