/*
 * Opens the soft keyboard for the container that owns this bridge. Web containers are handed
 * straight to the keyboard utility and complete at once. For other containers, the code runs on
 * the UI thread to pick a text-editor view inside the container: the activity's focused view if it
 * lies in the container, else a focused editor found in the tree, else the first editor. It then
 * forces focus on that view and, in a posted step, asks the input method manager to show the
 * keyboard. Each failure completes with "-1" and a message.
 */
package app.bridge.keyboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import keyboard.util.KeyboardUtils

@AbilityGroupForWeb
@AbilityGroupForRN
class SoftInputBridge : JsAbility() {

    /**
     * Searches depth first, checking a parent before its children. hasFocus is also true for a
     * view whose descendant holds focus, so such a text editor also matches.
     */
    private fun findFocusedTextEditor(view: View): View? {
        if (view.onCheckIsTextEditor() && view.hasFocus()) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val focusedEditor = findFocusedTextEditor(child)
                if (focusedEditor != null) {
                    return focusedEditor
                }
            }
        }
        return null
    }

    /**
     * Uses the same traversal without a focus check and returns the first editor in tree order, or
     * null.
     */
    private fun findFirstTextEditor(view: View): View? {
        if (view.onCheckIsTextEditor()) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val textEditor = findFirstTextEditor(child)
                if (textEditor != null) {
                    return textEditor
                }
            }
        }
        return null
    }

    /**
     * Compares views by identity while walking up the parent chain. The walk stops at the first
     * parent that is not a View. It returns false for a null child and true when child is parent.
     */
    private fun isDescendantOf(child: View?, parent: View): Boolean {
        var current = child
        while (current != null) {
            if (current === parent) {
                return true
            }
            val currentParent = current.parent
            current = currentParent as? View
        }
        return false
    }

    private fun resolveRnInputTarget(
        currentFocusedView: View?,
        contentRoot: View
    ): View? {
        if (currentFocusedView?.onCheckIsTextEditor() == true &&
            isDescendantOf(currentFocusedView, contentRoot)
        ) {
            return currentFocusedView
        }
        // Falls back to any editor at all, so a view that has never been focused can still become
        // the target.
        return findFocusedTextEditor(contentRoot) ?: findFirstTextEditor(contentRoot)
    }


    @AbilityMethodForJs(param = DefaultInvokeParam::class)
    fun showSoftInput(req: JsMethodCompleter<DefaultInvokeParam>) {
        val contentRoot = this.jsContainer?.view
        if (contentRoot == null) {
            req.completeWithStringDebugMsg("-1", "容器根 View获取异常")
            return
        }
        // Only web containers take this direct path. Every other container goes through the target
        // search below.
        if (this.jsContainer is WebContainerLayout) {
            KeyboardUtils.showKeyboard(contentRoot)
            req.complete()
        } else {
            val hostActivity = hostActivity
            if (hostActivity == null) {
                req.completeWithStringDebugMsg("-1", "宿主 Activity 获取失败")
                return
            }
            // Reading focus and changing views must happen on the UI thread, so the request
            // completes later, inside this block.
            hostActivity.runOnUiThread {
                val target = resolveRnInputTarget(hostActivity.currentFocus, contentRoot)
                if (target == null) {
                    req.completeWithStringDebugMsg(
                        "-1",
                        "RN页面当前无可聚焦输入框，请先让 TextInput 获取焦点"
                    )
                    return@runOnUiThread
                }

                // Making the target focusable first lets requestFocus succeed on views that were
                // not focusable.
                target.isFocusable = true
                target.isFocusableInTouchMode = true
                target.requestFocus()
                // The post delays the keyboard request until the queued focus change has been
                // handled.
                target.post {
                    val imm = target.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as? InputMethodManager
                    // A view that is detached from its window cannot receive input, so this case
                    // fails the same way as a missing service.
                    if (imm == null || !target.isAttachedToWindow) {
                        req.completeWithStringDebugMsg("-1", "输入法服务不可用")
                        return@post
                    }
                    val showResult = imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
                    // Success is either a true return from showSoftInput or the manager already
                    // treating the target as its active view.
                    if (showResult || imm.isActive(target)) {
                        req.complete()
                    } else {
                        req.completeWithStringDebugMsg(
                            "-1",
                            "RN输入框未就绪，请先 focus 对应 TextInput"
                        )
                    }
                }
            }

        }


    }

}
