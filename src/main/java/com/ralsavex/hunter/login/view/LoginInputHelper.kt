/*
 * Watches a root view's layout passes to tell when the soft keyboard closes, and on each close
 * refreshes the login inputs and dismisses the keyboard. The listener added by
 * listenKeyboardVisibility remembers the last visibility it saw. On a change to hidden it calls
 * three private helpers in turn: one toggles the captcha error view by text length, one toggles
 * the send-code view by phone text, and one clears focus from the focused EditText and hides the
 * input method.
 */
package com.ralsavex.hunter.login.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import common.lib.util.text.check.StringChecker

object LoginInputHelper {
    fun interface ActivityProvider {
        fun getActivity(): Activity?
    }

    /**
     * JvmOverloads gives Java callers overloads that leave out the trailing phone input and
     * send-code view, which then default to null.
     */
    @JvmStatic
    @JvmOverloads
    fun listenKeyboardVisibility(
        rootView: View,
        activityProvider: ActivityProvider,
        captchaInput: EditText,
        captchaErrorView: View,
        expectedLength: Int,
        phoneInput: EditText? = null,
        sendCodeView: View? = null
    ) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var isKeyboardVisible = false

            override fun onGlobalLayout() {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.rootView.height
                // For example, a root height of 2000 and a visible frame height of 1300 give 700,
                // which is above 300, so the keyboard counts as shown.
                val heightDifference = screenHeight - r.height()
                
                // 如果软键盘的高度大于屏幕高度的15%，则认为软键盘是打开的
                val newIsKeyboardVisible = heightDifference > screenHeight * 0.15
                // Only transitions act, so the close work runs once per close rather than on every
                // layout pass.
                if (newIsKeyboardVisible != isKeyboardVisible) {
                    isKeyboardVisible = newIsKeyboardVisible
                    
                    // 键盘关闭时，清除输入框的焦点
                    if (!isKeyboardVisible) {
                        updateClearButton(captchaInput, captchaErrorView, expectedLength)
                        applyGetCodeButtonState(phoneInput, sendCodeView)
                        hideSoftInput(activityProvider)
                    }
                }
            }
        })
    }

    private fun hideSoftInput(activityProvider: ActivityProvider) {
        val activity = activityProvider.getActivity()
        val view = activity?.currentFocus
        if (view is EditText) {
            view.clearFocus()
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun updateClearButton(captchaInput: EditText, captchaErrorView: View, expectedLength: Int) {
        val len = captchaInput.text.toString().length
        // With expectedLength 6, "123" shows the error view, while "" or "123456" hides it.
        captchaErrorView.visibility = if (len > 0 && len != expectedLength) View.VISIBLE else View.GONE
    }

    private fun applyGetCodeButtonState(phoneInput: EditText?, sendCodeView: View?) {
        if (phoneInput == null || sendCodeView == null) {
            return
        }
        val phone = phoneInput.text.toString()
        sendCodeView.visibility = if (StringChecker.instance.isEmpty(phone, true) || (phone.startsWith("1") && phone.length == 11)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
