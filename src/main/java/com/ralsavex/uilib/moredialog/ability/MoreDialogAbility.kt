/*
 * Bridge ability, exposed to both web and RN callers, that opens a MoreDialogFragment inside the
 * host fragment's child fragment manager. showMoreDialog builds the dialog from a ready
 * MoreDialogVo, and showMoreDialogV2 builds it from pageId, extend and custom. Both stop with code
 * -1 when there is no attached host fragment; otherwise they hand off to showAbilityDialog. That
 * helper shows the dialog and reports code 0 at once. Later user actions are reported on the same
 * completer: code 2 for a close request and code 1 for an item click.
 */
package com.ralsavex.uilib.moredialog.ability

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.uilib.moredialog.MoreDialogFragment
import com.ralsavex.uilib.moredialog.MoreDialogItemVo
import com.ralsavex.uilib.moredialog.MoreDialogVo

@AbilityGroupForWeb
@AbilityGroupForRN
class MoreDialogAbility : JsAbility() {
    @Keep
    class MoreDialogParam(
        @AbilityRequiredFiled
        val moreDialogData: MoreDialogVo,
        val zpmPageId: String?
    ) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Arguments for showMoreDialogV2. Only pageId is marked required; extend and custom go to
     * MoreDialogFragment.newInstance unchanged, nulls included.
     */
    @Keep
    class MoreDialogParamV2(
        @AbilityRequiredFiled
        val pageId: String,
        val extend: String?,
        val custom: String?
    ) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @AbilityMethodForJs(param = MoreDialogParam::class)
    fun showMoreDialog(req: JsMethodCompleter<MoreDialogParam>) {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 38709, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        val fragment = hostFragment
        // A null host, or one that reports isDetached, completes the call with code -1 and opens
        // nothing.
        if (fragment == null || fragment.isDetached) {
            req.completeWithDebugMsg(-1, "宿主Fragment为空")
            return
        }
        val data = req.data
        val dialogFragment: MoreDialogFragment = MoreDialogFragment.newInstance(
            data.moreDialogData,
            data.zpmPageId
        )
        // The dialog is added to the host's childFragmentManager, so it belongs to that fragment
        // rather than to the activity.
        val manager = fragment.childFragmentManager
        showAbilityDialog(dialogFragment, manager, req)
    }

    @AbilityMethodForJs(param = MoreDialogParamV2::class)
    fun showMoreDialogV2(req: JsMethodCompleter<MoreDialogParamV2>) {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 38710, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        val fragment = hostFragment
        // Same host check as showMoreDialog, with the same code -1 result.
        if (fragment == null || fragment.isDetached) {
            req.completeWithDebugMsg(-1, "宿主Fragment为空")
            return
        }
        val data = req.data
        val dialogFragment: MoreDialogFragment = MoreDialogFragment.newInstance(
            data.pageId, data.extend, data.custom
        )
        val manager = fragment.childFragmentManager
        showAbilityDialog(dialogFragment, manager, req)
    }

    private fun showAbilityDialog(
        dialogFragment: MoreDialogFragment,
        fragmentManager: FragmentManager,
        req: JsMethodCompleter<out InvokeParam>
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    dialogFragment,
                    fragmentManager,
                    req
                ), this, changeQuickRedirect, false, 38711, arrayOf(
                    MoreDialogFragment::class.java,
                    FragmentManager::class.java,
                    JsMethodCompleter::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both entry points use this one tag, whichever bridge made the call.
        dialogFragment.showSafely(fragmentManager, "WebViewMoreDialogFragment")
        // The listener captures req, so each user action is reported on the same completer that
        // already received the code-0 result below.
        dialogFragment.setListener(object : MoreDialogFragment.ItemClickListener {
            override fun onCloseRequest(pageId: String?): Boolean {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(pageId), this, changeQuickRedirect, false, 38713, arrayOf<Class<*>?>(String::class.java), java.lang.Boolean.TYPE)
                if (proxyResult.isSupported) {
                    return proxyResult.result as Boolean
                }
                req.completeWithDebugMsg(2, "点击取消")
                return false
            }

            override fun onItemClick(pageId: String?, index: Int, item: MoreDialogItemVo): Boolean {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(pageId, index, item), this, changeQuickRedirect, false, 38712, arrayOf<Class<*>?>(String::class.java, Integer.TYPE, MoreDialogItemVo::class.java), java.lang.Boolean.TYPE)
                if (proxyResult.isSupported) {
                    return proxyResult.result as Boolean
                }
                // An item click reports code 1, with the clicked position under the key index and
                // the MoreDialogItemVo under the key data.
                req.completeWithVarargs(1, "点击item", "index", index, "data", item)
                return false
            }
        })
        // Runs right after the show and the listener setup, before any user action can occur, so
        // callers see code 0 first.
        req.completeWithDebugMsg(0, "展示成功")
    }

    /**
     * Redirect field passed to PatchProxy by every method here, including the anonymous listener's
     * callbacks.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
