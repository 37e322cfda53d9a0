/*
 * Shows a privacy-policy prompt built from the BaseDialog config: a title, a content text with
 * tappable links, and two buttons labelled from the config items. Either button closes the dialog,
 * then after a short delay reports a fixed code (1001 for agree, 1002 for disagree) through
 * notifyEvent, using the companion helper. Spanned title and content are used when present,
 * otherwise the plain strings.
 */
package com.ralsavex.module.privacy.zzpolicy.dialog

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import com.ralsavex.uilib.dialog.config.DialogDataType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述：隐私弹窗
 */
@NBSInstrumented
@DialogDataType(name = "privacyPolicyDialog")
class PrivacyPolicyDialog : BaseDialog<Any>() {
    companion object {
        /**
         * Forwards the code to the given dialog's notifyEvent, so the delayed coroutine can report
         * through the dialog instance.
         */
        fun notifyPosition(dialog: PrivacyPolicyDialog, position: Int) {
            dialog.notifyEvent(position)
        }
    }

    override fun getLayoutId(): Int {

        return R.layout.yk
    }

    override fun bindView(dialog: BaseDialog<Any>?, rootView: View) {
        val config = getConfig()

        // Each lookup goes through ?.let, so a layout without that view id skips the step instead
        // of failing.
        rootView.findViewById<TextView>(R.id.bwf)?.let { tvContent ->

            tvContent.text = config.getTitleSpanned() ?: config.getTitle()
        }

        rootView.findViewById<TextView>(R.id.bk7)?.let { tvLinkContent ->

            tvLinkContent.movementMethod = LinkMovementMethod.getInstance()
            tvLinkContent.text = config.getContentSpanned() ?: config.getContent()

        }
        // getItems() needs at least two entries: index 0 labels agree, index 1 disagree.
        rootView.findViewById<ZZTextView>(R.id.bp2)?.let { tvAgree ->

            tvAgree.text = config.getItems()[0]

            tvAgree.setOnClickListener {

                NBSActionInstrumentation.onClickEventEnter(it)
                // 1001 is the agree code and 1002 the disagree code; listeners tell the buttons
                // apart only by these numbers.
                val position = 1001

                // The report is scheduled before the dialog closes, and the delay means listeners
                // hear of the choice only after the dialog is gone.
                this@PrivacyPolicyDialog.scheduleDelayedClick(position);
                this@PrivacyPolicyDialog.closeDialog()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        rootView.findViewById<ZZTextView>(R.id.bqx)?.let { tvDisAgree ->

            tvDisAgree.text = config.getItems()[1]

            tvDisAgree.setOnClickListener {

                NBSActionInstrumentation.onClickEventEnter(it)
                val position = 1002

                this@PrivacyPolicyDialog.scheduleDelayedClick(position);
                this@PrivacyPolicyDialog.closeDialog()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    // Reports the chosen button 300 ms after the dialog has been closed
    private fun scheduleDelayedClick(position: Int) {
        // GlobalScope is not cancelled by closeDialog, which lets the report run after the dialog
        // closes; Dispatchers.Main runs notifyEvent on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {

            delay(300L)
            notifyPosition(this@PrivacyPolicyDialog, position)
        }
    }

    override fun initViews() {

    }
}
