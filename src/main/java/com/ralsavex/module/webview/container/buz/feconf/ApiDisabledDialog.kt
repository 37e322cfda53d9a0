/*
 * Shows a blocking prompt when a page in a prerender-aware host calls an API that the FE config
 * lists as disabled for prerender templates. showIfApiDisabled checks the conditions, builds a
 * non-cancelable Dialog on the top activity, and fills it with the view from createDialogView,
 * which sets the title, the message and one or two buttons. The first button only dismisses the
 * dialog. The second copies the bizSide text to the clipboard, shows a toast and then dismisses.
 * The Boolean result tells the caller whether the prompt was shown.
 */
package com.ralsavex.module.webview.container.buz.feconf

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.WebHost

import app.util2.ResourceUtils
import lib.shared.modules.webview.container.res.R

/**
 * 接口禁用提示弹窗展示
 */
object ApiDisabledDialog {

    /**
     * 创建 Dialog 弹窗内容 View
     */
    @SuppressLint("InflateParams")
    private fun createDialogView(
        context: Context,
        title: String?,
        content: String?,
        operationsText: List<String>,
        operateOneOnclick: View.OnClickListener?,
        operateTwoOnclick: View.OnClickListener?,
    ): View {
        // Inflated with a null parent because the view is handed to Dialog.setContentView rather
        // than attached to an existing root.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.webcontainer_dialog_common, null, false)
        // 设置标题
        view.findViewById<TextView>(R.id.webcontainer_dialog_title_text).text = title
        // 设置弹窗内容
        view.findViewById<TextView>(R.id.webcontainer_dialog_content_text).text = content
        // 隐藏右上角关闭按钮
        view.findViewById<View>(R.id.webcontainer_dialog_close_btn).visibility = View.GONE

        val tvOperateOne: TextView = view.findViewById(R.id.webcontainer_dialog_operate_one_btn)
        val tvOperateTwo: TextView = view.findViewById(R.id.webcontainer_dialog_operate_two_btn)
        // Only sizes 1 and 2 change the layout; any other size, such as an empty list, sets no
        // button text and hides nothing. showIfApiDisabled always passes two labels, so it takes
        // the second branch.
        when (operationsText.size) {
            1 -> {
                // 隐藏第二个操作按钮
                tvOperateTwo.visibility = View.GONE
                // 底部按钮背景和按钮文案
                tvOperateOne.text = operationsText[0]
                // With one button it fills the whole bottom row, so it gets the lone-button
                // background and the divider is hidden.
                tvOperateOne.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                // 隐藏分割线
                view.findViewById<View>(R.id.webcontainer_dialog_btn_middle_divider).visibility =
                    View.GONE
            }

            2 -> {
                tvOperateOne.text = operationsText[0]
                tvOperateTwo.text = operationsText[1]
            }
        }
        // Listeners are set even on a hidden button; passing null leaves that button with no click
        // handler.
        tvOperateOne.setOnClickListener(operateOneOnclick)
        tvOperateTwo.setOnClickListener(operateTwoOnclick)
        return view
    }

    /**
     * 取消复制，关闭弹窗点击事件
     */
    private fun dismissOnClick(
        dialog: Dialog,
        v: View,
    ) {
        // 关闭弹窗
        dialog.dismiss()
    }


    /**
     * 复制业务方链接点击事件处理
     */
    private fun copyOnClick(
        dialog: Dialog,
        devUrl: String?,
        activity: Activity,
        v: View,
    ) {
        // Any exception from the clipboard lookup or the toast is swallowed, and the dialog is
        // still dismissed below. If the service is not a ClipboardManager, nothing is copied but
        // the success toast still shows.
        runCatching {
            val clipboard = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE)
            val cm = clipboard as? ClipboardManager
            cm?.setPrimaryClip(ClipData.newPlainText(null, devUrl))
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // 关闭弹窗
        dialog.dismiss()
    }

    /**
     * 展示接口禁用弹窗
     * @param host 页面里面所在 host，由此判断是不是预渲染阶段
     * @param bizSide 业务方联系人
     * @param api api
     */
    fun showIfApiDisabled(
        host: WebHost?,
        bizSide: String?,
        api: String?,
    ): Boolean {
        // 在预渲染模板中调用禁用的 Api
        if (WebContainer.isDebug()
            && host is PrerenderAware
            && FeConfigManager.isPrerenderApiDisabled(api)
        ) {
            // Reached only when WebContainer.isDebug() is true, the host implements PrerenderAware
            // and the api is in the configured list. Without a top activity no dialog can be
            // built, so false is returned, as when a check fails.
            val context = ResourceUtils.getTopActivity() ?: return false
            // 展示系统 dialog
            val dialog = Dialog(context, R.style.webcontainer_base_dialog_theme)
            // Must run before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // With back-press and outside-touch cancel both off, only the two buttons close the
            // dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.ownerActivity = context
            dialog.setContentView(
                createDialogView(
                    context = context,
                    title = "预渲染模版 API 禁用提示",
                    content = "在预渲染模版渲染过程中，禁止调用 $api 接口，请联系 $bizSide 业务方进行调整",
                    operationsText = listOf("知道了", "复制业务方链接"),
                    operateOneOnclick = View.OnClickListener {
                        dismissOnClick(dialog, it)
                    },
                    operateTwoOnclick = View.OnClickListener {
                        // bizSide is the value copied, and the top activity is the toast context.
                        copyOnClick(dialog, bizSide, context, it)
                    }
                )
            )
            dialog.show()
            return true
        }
        // Returned in non-debug runs, for hosts without PrerenderAware, for APIs not listed, and
        // when no config is loaded.
        return false
    }

}
