/*
 * Builds a fragment dialog from a DialogParam with a title, content text, up to two action buttons
 * and a close button. The factory sets the style before the dialog exists. onCreateView then
 * inflates the layout, stores the views in initViews and fills or hides them in updateButtons;
 * this order matters because updateButtons dereferences with !! the fields that initViews sets.
 * One onClick handles every button: it runs the matching callback, catching and printing anything
 * it throws, and then may dismiss. show does nothing but log when the FragmentManager is destroyed
 * or its state is saved.
 */
package com.ralsavex.module.webview.container.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.dortefen.wmda.autobury.WmdaAgent
import com.ralsavex.module.webview.container.R

internal class CommonDialog private constructor(override val dialogParam: DialogParam<*>) :
    BaseDialogFragment(dialogParam),
    View.OnClickListener {

    companion object Factory {
        /**
         * The constructor is private, so this is the only way to build the dialog. setStyle must
         * be called before the dialog is created, which is why it is applied here.
         */
        fun create(dialogParam: DialogParam<*>): CommonDialog {
            return CommonDialog(dialogParam).apply {
                setStyle(STYLE_NO_TITLE, R.style.webcontainer_base_dialog_theme)
            }
        }
    }

    /**
     * These view fields stay null until onCreateView runs, and later code reads them with !!.
     */
    private var rootView: View? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var operateOneButton: TextView? = null
    private var operateTwoButton: TextView? = null
    private var closeButton: ImageView? = null
    private var middleDivider: View? = null

    /**
     * The same listener is set on all three buttons, and the view id picks the branch. Each
     * callback is wrapped in try/catch so that a throwing callback still reaches the dismiss step.
     */
    override fun onClick(v: View?) {
        WmdaAgent.onViewClick(v)
        when (v?.id) {
            R.id.webcontainer_dialog_operate_one_btn -> {
                try {
                    dialogParam.oneButtonCallback?.onClick()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The action buttons dismiss only when dismissOnClick is set. Allowing state loss
                // means the dismiss does not throw if the host state has already been saved.
                if (dialogParam.dismissOnClick) {
                    dismissAllowingStateLoss()
                }
            }
            R.id.webcontainer_dialog_operate_two_btn -> {
                try {
                    dialogParam.twoButtonCallback?.onClick()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (dialogParam.dismissOnClick) {
                    dismissAllowingStateLoss()
                }
            }
            R.id.webcontainer_dialog_close_btn -> {
                try {
                    dialogParam.closeCallback?.onClick()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The close button dismisses whatever dismissOnClick is set to.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.webcontainer_dialog_common, container, false)
        initViews()
        updateButtons()
        return rootView!!
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing a fragment transaction after the state is saved throws IllegalStateException,
        // so in that case, or when the manager is destroyed, the dialog is not shown and a message
        // is logged.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        } else {
            com.dortefen.log.Logger.v("CommonDialog.show() FragmentManager has been " +
                "manager.isDestroyed:${manager.isDestroyed} ,manager.isStateSaved:${manager.isStateSaved}")
        }
    }

    // Shows, hides or restyles the bottom buttons depending on how many labels are given
    private fun updateButtons() {
        setTextOrHide(titleText, dialogParam.title)
        setTextOrHide(contentText, dialogParam.content)
        // A null label list counts as 0. A list of three or more labels matches no branch, so both
        // buttons keep the visibility and text from the layout.
        when (dialogParam.buttons?.size ?: 0) {
            1 -> {
                operateTwoButton!!.visibility = View.GONE
                // With one label, an empty label hides everything. A non-empty label goes on the
                // first button with the single-button background, and the divider is hidden.
                if (TextUtils.isEmpty(dialogParam.buttons!![0])) {
                    operateOneButton!!.visibility = View.GONE
                    middleDivider!!.visibility = View.GONE
                } else {
                    operateOneButton!!.text = dialogParam.buttons!![0]
                    operateOneButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                }
            }
            2 -> {
                // With two labels, each empty label hides its button, and the remaining button
                // gets the single-button background. For example, ["OK", ""] shows only the first
                // button with text OK and no divider, and ["", ""] hides both buttons.
                if (!TextUtils.isEmpty(dialogParam.buttons!![0]) && !TextUtils.isEmpty(
                        dialogParam.buttons!![1])) {
                    operateOneButton!!.text = dialogParam.buttons!![0]
                    operateTwoButton!!.text = dialogParam.buttons!![1]
                } else if (!TextUtils.isEmpty(dialogParam.buttons!![0]) && TextUtils.isEmpty(
                        dialogParam.buttons!![1])) {
                    operateOneButton!!.text = dialogParam.buttons!![0]
                    operateOneButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                    operateTwoButton!!.visibility = View.GONE
                } else if (TextUtils.isEmpty(dialogParam.buttons!![0]) && !TextUtils.isEmpty(
                        dialogParam.buttons!![1])) {
                    operateTwoButton!!.text = dialogParam.buttons!![1]
                    operateTwoButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                    operateOneButton!!.visibility = View.GONE
                } else {
                    operateOneButton!!.visibility = View.GONE
                    operateTwoButton!!.visibility = View.GONE
                    middleDivider!!.visibility = View.GONE
                }
            }
            0 -> {
                operateOneButton!!.visibility = View.GONE
                operateTwoButton!!.visibility = View.GONE
            }
        }
    }

    /**
     * A null or empty text hides the view, and anything else sets the text and makes the view
     * visible. A null view does nothing.
     */
    private fun setTextOrHide(textView: TextView?, charSequence: CharSequence?) {
        textView?.run {
            if (TextUtils.isEmpty(charSequence)) {
                visibility = View.GONE
            } else {
                text = charSequence
                visibility = View.VISIBLE
            }
        }
    }

    private fun initViews() {
        // If the root is null these lookups are skipped, and the !! calls below then throw.
        rootView?.run {
            titleText = findViewById(R.id.webcontainer_dialog_title_text)
            contentText = findViewById(R.id.webcontainer_dialog_content_text)
            operateOneButton = findViewById(R.id.webcontainer_dialog_operate_one_btn)
            operateTwoButton = findViewById(R.id.webcontainer_dialog_operate_two_btn)
            closeButton = findViewById(R.id.webcontainer_dialog_close_btn)
            middleDivider = findViewById(R.id.webcontainer_dialog_btn_middle_divider)
        }
        operateOneButton!!.setOnClickListener(this)
        operateTwoButton!!.setOnClickListener(this)
        // The close button gets its click listener but starts hidden.
        closeButton!!.run {
            setOnClickListener(this@CommonDialog)
            visibility = View.GONE
        }
    }
}
