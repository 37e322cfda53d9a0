/*
 * Gives pages a web-callable switch, with enabled set to "1" or "0". It sets outsideTouchable on
 * the dialog that holds the page and shows or hides the title bar of a registered
 * WebContainerProvider whose container matches the request. It goes ahead when either target is
 * found and changes only the targets that exist.
 */
package webcontainer.dialog.bridge

import androidx.collection.ArraySet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import webcontainer.dialog.DialogFinder
import app.webview.container.WebContainerProvider

@AbilityGroupForWeb
class DialogTouchBridge : WebContainerAbility() {

    class TouchOutsideParam(
        @AbilityRequiredFiled
        val enabled: String
    ) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @AbilityMethodForWeb(param = TouchOutsideParam::class)
    fun closeOnTouchOutside(req: DeprecatedBridgeProtocolAdapter<TouchOutsideParam>) {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 32228, arrayOf<Class<*>>(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) {
            return
        }
        val dialogStyleLayout = DialogFinder.findDialogStyleLayout(req.getWebContainer())
        var provider: WebContainerProvider? = null
        // Providers are matched to the request by the uniqueId of their container layout, and the
        // first match is used.
        for (t in compatDelegates) {
            val containerLayout = t.getContainerLayout()
            if (containerLayout?.uniqueId == req.getWebContainer().uniqueId) {
                provider = t
                break
            }
        }
        if (dialogStyleLayout == null && provider == null) {
            req.completeWithDebugMsg(-1, "当前环境不是弹窗，本方法不支持")
            return
        }
        val enabled = req.data.enabled
        // The value is compared as a string, so only "0" or "1" exactly are accepted. Each value
        // sets the outside-touch flag and the title bar's visibility to the same state.
        if (enabled == "0") {
            dialogStyleLayout?.outsideTouchable = false
            provider?.setTitleBarVisible(false)
            req.complete()
        } else if (enabled == "1") {
            dialogStyleLayout?.outsideTouchable = true
            provider?.setTitleBarVisible(true)
            req.complete()
        } else {
            req.completeWithDebugMsg(-1, "不能识别的enabled类型：$enabled")
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Shared by all bridge instances. A provider can only be found by closeOnTouchOutside
         * after it has been added to this set.
         */
        val compatDelegates = ArraySet<WebContainerProvider>()

    }
}
