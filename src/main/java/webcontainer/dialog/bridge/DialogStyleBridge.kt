/*
 * Gives pages a web-callable method that changes the width ratio, height ratio and background
 * colour of the dialog that holds them. Checks run in a fixed order: dialog present, then width,
 * then height, then colour. The first failure completes the request with -1 and a debug message.
 * Only when every check passes is a new DialogStyle built from the current one, with just the
 * supplied fields replaced, before the request completes.
 */
package webcontainer.dialog.bridge

import android.graphics.Color
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.dialog_style_layout.DialogStyle
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import webcontainer.dialog.DialogFinder

@AbilityGroupForWeb
class DialogStyleBridge : WebContainerAbility() {

    /**
     * A string that contains '#' is passed through as is; otherwise '#' is added in front, so
     * "ff0000" parses as "#ff0000". Any value that Color.parseColor rejects returns null instead
     * of throwing, and the caller turns that null into an error reply.
     */
    private fun parseColor(color: String): Int? {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(color), this, changeQuickRedirect, false, 32232, arrayOf<Class<*>>(String::class.java), Int::class.javaObjectType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int?
        }

        return try {
            if (color.contains("#")) {
                Color.parseColor(color)
            } else {
                Color.parseColor("#$color")
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each wv-prefixed field wins over its older twin. A field that is null in both leaves that
     * part of the current style unchanged.
     */
    class DialogStyleParams(
        @Deprecated("废弃，使用wvWidthRate")
        val widthRate: Float?,
        val wvWidthRate: Float?,
        @Deprecated("废弃，使用wvHeightRate")
        val heightRate: Float?,
        val wvHeightRate: Float?,
        @Deprecated("废弃，使用wvBgColor")
        val backgroundColor: String?,
        val wvBgColor: String?
    ) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @AbilityMethodForWeb(param = DialogStyleParams::class)
    fun updateHalfWebView(req: DeprecatedBridgeProtocolAdapter<DialogStyleParams>) {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 32231, arrayOf<Class<*>>(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) {
            return
        }
        val dialogStyleLayout = DialogFinder.findDialogStyleLayout(req.getWebContainer())
        if (dialogStyleLayout == null) {
            req.completeWithDebugMsg(-1, "当前环境不是弹窗，本方法不支持")
            return
        }
        val params = req.data

        val wvWidthRate = params.wvWidthRate ?: params.widthRate
        // The allowed range is (0, 1]: 0.5 and 1 pass, while 0 and 1.2 fail. takeIf is non-null
        // only for values out of range, and a missing rate skips the check.
        if (wvWidthRate?.takeIf { it <= 0f || it > 1f } != null) {
            req.completeWithDebugMsg(-1, "widthRate必须大于0，小于等于1")
            return
        }

        val wvHeightRate = params.wvHeightRate ?: params.heightRate
        if (wvHeightRate?.takeIf { it <= 0f || it > 1f } != null) {
            req.completeWithDebugMsg(-1, "heightRate必须大于0，小于等于1")
            return
        }

        // The return inside run leaves updateHalfWebView itself, so a bad colour stops the call
        // before the style is touched. A missing colour leaves backgroundColor null, and the
        // current colour is then kept.
        val backgroundColor = (params.wvBgColor ?: params.backgroundColor)?.let {
            parseColor(it) ?: run {
                req.completeWithDebugMsg(-1, "backgroundColor格式不正确")
                return
            }
        }

        val currentDialogStyle = dialogStyleLayout.dialogStyle

        // The style is replaced as a whole, not changed in place. Gravity, margin, the cancel
        // flags and maxWidth are copied over unchanged.
        dialogStyleLayout.dialogStyle = DialogStyle(
            gravity = currentDialogStyle.gravity,
            margin = currentDialogStyle.margin,
            backgroundColor = backgroundColor ?: currentDialogStyle.backgroundColor,
            isCancelable = currentDialogStyle.isCancelable,
            isCanceledOnTouchOutside = currentDialogStyle.isCanceledOnTouchOutside,
            maxWidth = currentDialogStyle.maxWidth,
            widthRatio = wvWidthRate ?: currentDialogStyle.widthRatio,
            heightRatio = wvHeightRate ?: currentDialogStyle.heightRatio
        )
        req.complete()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
