/*
 * Lets web, RN and Kraken callers subscribe to soft keyboard show and hide events. Each
 * subscription attaches a layout listener to the host activity and keeps it in a lazily created
 * list. Every later keyboard change completes the same request again with the state and height.
 * When the ability detaches, every stored listener is detached from the activity.
 */
package app.bridge.keyboard

import android.view.ViewTreeObserver.OnGlobalLayoutListener
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import keyboard.util.KeyboardUtils

/**
 * 用途：   键盘广播
 */
@AbilityGroupForWeb
@AbilityGroupForRN
@AbilityGroupForKraken
class KeyboardFrameBridge : JsAbility() {

    /**
     * Stays null until the first listener is stored. It holds the listeners from all calls so that
     * onDetach can remove them.
     */
    private var listenerList: MutableList<OnGlobalLayoutListener>? = null
    private fun getListenerList(): MutableList<OnGlobalLayoutListener> {
        if (listenerList == null) {
            listenerList = ArrayList()
        }
        return listenerList!!
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun setKeyboardFrameChangeCallback(req: JsMethodCompleter<InvokeParam>) {
        try {
            // Each call attaches a new listener with its own new panel layout, so repeated calls
            // stack listeners. The callback reports kbState "1" or "0" together with the current
            // keyboard height as a string.
            val listener = KeyboardUtils.attach(hostActivity, KPSwitchFSPanelFrameLayout(hostActivity)) { isShow ->
                if (isShow) {
                    req.completeWithStringVarargs(
                        "0", "键盘显示了", "kbState", "1", "height",
                        java.lang.String.valueOf(KeyboardUtils.getKeyboardHeight(hostActivity))
                    )
                } else {
                    req.completeWithStringVarargs(
                        "0", "键盘隐藏了", "kbState", "0", "height",
                        java.lang.String.valueOf(KeyboardUtils.getKeyboardHeight(hostActivity))
                    )
                }
            }
            // The listener is stored only when attach returned without throwing, so a failed
            // attach leaves nothing to detach later.
            getListenerList().add(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The request completes right after the attach attempt, even if it failed, before any
        // keyboard event has happened.
        req.complete()
    }

    override fun onDetach() {
        removeCurrent()
    }

    /**
     * Does nothing when no subscription was ever made, because the list is still null.
     */
    private fun removeCurrent() {
        if (listenerList != null) {
            for (listener in listenerList!!) {
                KeyboardUtils.detach(hostActivity, listener)
            }
        }
    }
}
