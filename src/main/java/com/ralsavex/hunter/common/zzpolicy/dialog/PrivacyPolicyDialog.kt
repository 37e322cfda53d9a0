/*
 * Fills a two-button privacy-policy dialog from its DialogParams and reports which button was
 * pressed. The title and the link-enabled content are set from the config, with the content
 * limited in height. The button labels come from items[0] and items[1]. A tap dismisses the dialog
 * at once. Then, 300 ms later and on the main thread, it calls notifyEvent with 1001 for the first
 * button or 1002 for the second.
 */
package com.ralsavex.hunter.common.zzpolicy.dialog

import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.ralsavex.hunter.R
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Description:隐私政策弹窗
 *
 */
@DialogDataType(name = "privacyPolicyDialog")
class PrivacyPolicyDialog : BaseDialog<Any>() {

    override fun getLayoutId(): Int = R.layout.wr

    override fun initViews() {

    }

    /*
      调度点击事件,延时下
     */
    private fun scheduleClick(id: Int) {
        // The coroutine runs in GlobalScope, so it is not tied to the dialog and still fires after
        // dismissDialog has run.
        GlobalScope.launch(Dispatchers.Main) {
            delay(300)
            onScheduledClick(this@PrivacyPolicyDialog, id)
        }
    }

    override fun bindView(baseDialog: BaseDialog<Any>?, rootView: View) {
        val dialog: PrivacyPolicyDialog = this
        val config: DialogParams<Any> = this.config

        rootView.findViewById<TextView>(R.id.bv_)?.run {
            // A plain title takes priority, and titleSpanned is used only when title is null;
            // content follows the same rule below.
            text = config.title ?: config.titleSpanned
        }
        rootView.findViewById<TextView>(R.id.bk4)?.run {
            // LinkMovementMethod makes the link spans in the content text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = config.content ?: config.contentSpanned
        }

        rootView.findViewById<TextView>(R.id.boq)?.run {
            // config.items needs at least two entries, or this indexing throws.
            text = config.items[0]
            setOnClickListener { onAgreeClick(dialog, it) }
        }

        rootView.findViewById<TextView>(R.id.bqe)?.run {
            text = config.items[1]
            setOnClickListener { onDisagreeClick(dialog, it) }
        }

        //限制隐私弹窗内容高度
        val contentView = rootView.findViewById<TextView>(R.id.bk4)
        // The system display metrics give the screen height; for example, 2400 px high gives a
        // maxHeight of 1440 px.
        val displayMetrics = Resources.getSystem().displayMetrics
        //设置隐私内容最大高度为屏幕高度0.6
        val maxHeight = (displayMetrics.heightPixels * 0.6f).toInt()
        contentView?.let {
            it.maxHeight = maxHeight
        }
    }

    companion object {

        /**
         * 第一个按钮点击，延后通知
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onAgreeClick(dialog: PrivacyPolicyDialog, v: View) {
            // The event is scheduled before the dialog is dismissed, and notifyEvent receives 1001
            // only after the 300 ms delay.
            dialog.scheduleClick(1001)
            dialog.dismissDialog()
        }

        /**
         * 第二个按钮点击，延后通知
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onDisagreeClick(dialog: PrivacyPolicyDialog, v: View) {
            dialog.scheduleClick(1002)
            dialog.dismissDialog()
        }

        /** 延后执行的操作  */
        private fun onScheduledClick(dialog: PrivacyPolicyDialog, id: Int) {
            dialog.notifyEvent(id)
        }
    }
}
