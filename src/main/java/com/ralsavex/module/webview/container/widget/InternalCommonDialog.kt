/*
 * Shows a message dialog with a title, a body text and up to two buttons, all read from a
 * DialogBuilder. The dialog is made by create, which sets a no-title style and theme. onCreateView
 * inflates the layout, initView looks up the child views and wires their clicks, and initData
 * fills in the texts and lays out the button row. initView must run before initData, because
 * initData uses the view fields with !!. A click runs the builder's positive, negative or neutral
 * listener. show skips showing and only logs when the FragmentManager is destroyed or has saved
 * its state.
 */
package com.ralsavex.module.webview.container.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentManager
import com.dortefen.log.Logger
import app.report.ListUtils
import com.ralsavex.module.webview.container.R

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class InternalCommonDialog private constructor(
    private val dialogParam: DialogBuilder<*>
) : InternalBaseDialogFragment(dialogParam), View.OnClickListener {

    private var contentView: View? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var operateOneButton: TextView? = null
    private var operateTwoButton: TextView? = null
    private var closeButton: ImageView? = null
    private var middleDivider: View? = null
    private var partLine: View? = null


    /**
     * Null or empty content hides the view with GONE instead of showing a blank line. A null
     * textView is skipped.
     */
    private fun setTextOrHide(textView: TextView?, content: CharSequence?) {
        textView?.also {
            if (TextUtils.isEmpty(content)) {
                textView.visibility = View.GONE
            } else {
                textView.text = content
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This needs contentView to be set first. Each !! throws if the layout has no view with that
     * id.
     */
    private fun initView() {
        contentView?.apply {
            titleText = this.findViewById(R.id.webcontainer_dialog_title_text)
            contentText = this.findViewById(R.id.webcontainer_dialog_content_text)
            operateOneButton = this.findViewById(R.id.webcontainer_dialog_operate_one_btn)
            operateTwoButton = this.findViewById(R.id.webcontainer_dialog_operate_two_btn)
            closeButton = this.findViewById(R.id.webcontainer_dialog_close_btn)
            middleDivider = this.findViewById(R.id.webcontainer_dialog_btn_middle_divider)
            partLine = this.findViewById(R.id.webcontainer_dialog_part_line)
        }
        operateOneButton!!.setOnClickListener(this)
        operateTwoButton!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        // The close button starts hidden, and nothing here makes it visible again.
        closeButton!!.visibility = View.GONE
    }

    /**
     * Lays out the button row by the count from ListUtils.getSize. For example, ["OK", ""] has
     * size 2 with an empty second text, so only the first button shows, the divider is hidden and
     * the button gets the bottom background. Sizes above 2 match no branch and keep the layout's
     * default visibility.
     */
    private fun initData() {
        setTextOrHide(titleText, dialogParam.title)
        setTextOrHide(contentText, dialogParam.message)

        val size = ListUtils.getSize(dialogParam.buttonTexts)
        when (size) {
            // With no buttons, the whole row is hidden, including the line above it.
            0 -> {
                operateOneButton!!.visibility = View.GONE
                operateTwoButton!!.visibility = View.GONE
                middleDivider!!.visibility = View.GONE
                partLine!!.visibility = View.GONE
            }
            // With one entry, the second button is always hidden. An empty first text hides the
            // first button as well, but partLine stays visible.
            1 -> {
                operateTwoButton!!.visibility = View.GONE
                if (TextUtils.isEmpty(dialogParam.buttonTexts!![0])) {
                    operateOneButton!!.visibility = View.GONE
                    middleDivider!!.visibility = View.GONE
                } else {
                    operateOneButton!!.text = dialogParam.buttonTexts!![0]
                    // The lone button uses the bottom-button background because it fills the row
                    // by itself.
                    operateOneButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                }
            }
            // With two texts, both may show, either may show alone with the bottom background, or
            // both are hidden. In every case partLine is left visible.
            2 -> {
                if (!TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && !TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    operateOneButton!!.text = dialogParam.buttonTexts!![0]
                    operateTwoButton!!.text = dialogParam.buttonTexts!![1]
                } else if (!TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    operateOneButton!!.text = dialogParam.buttonTexts!![0]
                    operateOneButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    // 水平方向使用一个按钮
                    middleDivider!!.visibility = View.GONE
                    operateTwoButton!!.visibility = View.GONE
                } else if (TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && !TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    operateTwoButton!!.text = dialogParam.buttonTexts!![1]
                    operateTwoButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    // 水平方向使用一个按钮
                    middleDivider!!.visibility = View.GONE
                    operateOneButton!!.visibility = View.GONE
                } else {
                    operateOneButton!!.visibility = View.GONE
                    operateTwoButton!!.visibility = View.GONE
                    middleDivider!!.visibility = View.GONE
                }
            }
        }
    }

    override fun getDialogParam(): DialogBuilder<*> {
        return dialogParam
    }

    /**
     * Listener exceptions are caught and printed, so the dismiss step still runs. The two operate
     * buttons dismiss only when isCancelable is true, so otherwise the dialog stays open after the
     * listener runs. The close button always dismisses.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.webcontainer_dialog_operate_one_btn) {
            //第一个按钮被点击
            try {
                dialogParam.positiveListener?.onClick()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (dialogParam.isCancelable) {
                dismissAllowingStateLoss()
            }
        } else if (v?.id == R.id.webcontainer_dialog_operate_two_btn) {
            //第二个按钮被点击
            try {
                dialogParam.negativeListener?.onClick()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (dialogParam.isCancelable) {
                dismissAllowingStateLoss()
            }
        } else if (v?.id == R.id.webcontainer_dialog_close_btn) {
            //关闭按钮被点击
            try {
                dialogParam.neutralListener?.onClick()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        contentView = inflater.inflate(R.layout.webcontainer_dialog_common, container, false)
        initView()
        initData()
        return contentView!!
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing after the state is saved, or on a destroyed manager, would make the fragment
        // transaction fail, so this case is logged instead.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        } else {
            Logger.v("CommonDialog.show() FragmentManager has been manager.isDestroyed:${manager.isDestroyed} ,manager.isStateSaved:${manager.isStateSaved}")
        }
    }

    /**
     * The constructor is private, so create is the only way to get an instance with its style
     * applied.
     */
    companion object Factory {
        fun create(dialogParam: DialogBuilder<*>): InternalCommonDialog {
            val dialog = InternalCommonDialog(dialogParam)
            // The style is set here, before show, so that it is in place when the dialog is built.
            dialog.setStyle(STYLE_NO_TITLE, R.style.webcontainer_base_dialog_theme)
            return dialog
        }
    }

}
