/*
 * Shows a modal alert to web pages through the container bridge, but only while the container runs
 * in debug mode. debugAlert checks the mode and the button list, then finds an Activity to host
 * the dialog. It builds the dialog's view with createContentView, passing two click listeners that
 * reply to the request and dismiss the dialog. The AlertParam carried by the request supplies the
 * title, content and button labels.
 */
package com.ralsavex.module.webview.debugger.alert

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ralsavex.module.webview.container.R
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.module.webview.debugger.WebDebugger

/**
 * 一个通用的交互式弹框，提供了标题，文案和最多两个按钮，仅在调试模式下弹出
 */
@AbilityGroupForWeb
class DebugAlertBridge : WebContainerAbility() {

    /**
     * Request payload with all three fields marked required; only the first two button labels are
     * ever shown.
     */
    data class AlertParam(
        // 提示标题
        @AbilityRequiredFiled
        val title: String,
        // 提示文案
        @AbilityRequiredFiled
        val content: String,
        // 按钮组
        @AbilityRequiredFiled
        val buttons: List<String>,

        ) : InvokeParam()

    @AbilityMethodForWeb(param = AlertParam::class)
    fun debugAlert(req: DeprecatedBridgeProtocol<AlertParam>) {
        /**
         * Outside debug mode the request finishes at once and no dialog is shown.
         */
        if (!WebContainer.isDebug()) {
            req.complete()
            return
        }

        if (req.data.buttons.isEmpty()) {
            req.completeWithDebugMsg(-1, "按钮文案为空")
            return
        }


        /**
         * Prefer the Activity tracked by WebDebugger; if that reference yields null, fall back to
         * the container's context when it is an Activity.
         */
        val activity = WebDebugger.currentActivity?.get() ?: (webContainer.context as? Activity)
        if (activity == null) {
            req.completeWithDebugMsg(-1, "栈顶Activity为空")
            return
        }
        val dialog = Dialog(activity, R.style.webcontainer_base_dialog_theme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        /**
         * Back presses and outside taps cannot close the dialog, so it only goes away through a
         * button.
         */
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.ownerActivity = activity
        /**
         * The left button replies with result "0" and the right with "1", and each then dismisses
         * the dialog.
         */
        val view = createContentView(
            activity, req, {
                req.completeWithVarargs(0, "左边按钮", "result", "0")
                dialog.dismiss()

            }, {
                req.completeWithVarargs(0, "右边按钮", "result", "1")
                dialog.dismiss()
            }
        )
        dialog.setContentView(view)
        dialog.show()
        req.complete()
    }

    /**
     * 创建弹窗的内容
     */
    @SuppressLint("InflateParams")
    private fun createContentView(
        context: Context,
        req: DeprecatedBridgeProtocol<AlertParam>,
        leftButtonClickListener: View.OnClickListener,
        rightButtonClickListener: View.OnClickListener
    ): View {
        // Inflated without a parent because Dialog.setContentView attaches the view later, which
        // is why the lint warning is suppressed.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.webcontainer_dialog_common, null, false)
        val alertParam = req.data

        val titleTextView = root.findViewById<TextView>(R.id.webcontainer_dialog_title_text)
        titleTextView.text = alertParam.title

        val contentTextView = root.findViewById<TextView>(R.id.webcontainer_dialog_content_text)
        contentTextView.text = alertParam.content

        // The layout's close button is hidden so the operate buttons are the only way out.
        val closeButton = root.findViewById<View>(R.id.webcontainer_dialog_close_btn)
        closeButton.visibility = View.GONE

        val leftButton = root.findViewById<TextView>(R.id.webcontainer_dialog_operate_one_btn)
        val rightButton = root.findViewById<TextView>(R.id.webcontainer_dialog_operate_two_btn)
        // With one label, only the left button shows, restyled with the bottom background and with
        // the divider hidden; two labels fill both buttons; any other count leaves the texts as
        // the layout sets them.
        when (alertParam.buttons.size) {
            1 -> {
                rightButton.visibility = View.GONE
                leftButton.text = alertParam.buttons[0]
                leftButton.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                root.findViewById<View>(R.id.webcontainer_dialog_btn_middle_divider).visibility =
                    View.GONE
            }
            2 -> {
                leftButton.text = alertParam.buttons[0]
                rightButton.text = alertParam.buttons[1]
            }
        }

        leftButton.setOnClickListener(leftButtonClickListener)
        rightButton.setOnClickListener(rightButtonClickListener)

        return root
    }
}
