/*
 * Keeps one shared loading dialog and records the aggregation dialogs it has shown. showLoading
 * always builds a new loading dialog from the given context, closing any earlier one first.
 * dismissLoading closes and forgets it, and isLoadingShowing reads it, so all three work through
 * the single loadingDialog field. showAggregationDialog shows a centered, cancelable dialog that
 * carries the given list and stores the page it returns.
 */
package com.ralsavex.hunter.bussiness.check.cache

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.gardevo.inspectiontools.force.vo.AggregationVo
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.bussiness.check.dialog.LoadingDialog
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

/**
 * 弹窗工具
 */
object DialogHelper {

    /**
     * Loading弹窗（全局单例）
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Pages returned by showAggregationDialog; this object only ever adds to the list and never
     * removes from it.
     */
    private var aggregationDialogs: MutableList<DialogPage> = mutableListOf()

    /**
     * 显示Loading
     */
    @JvmStatic
    fun showLoading(context: Context, message: String, needProgress: Boolean): Dialog? {
        // Both branches build the same dialog. The second branch only differs by closing the
        // earlier one first.
        if (loadingDialog == null) {
            loadingDialog =
                LoadingDialog.Builder(context).setMessage(message).setCancelable(false).setCancelOnTouchOutside(true).setShowProgress(needProgress)
                    .build()
        } else {
            // The old dialog must be closed before its reference is overwritten, or it would stay
            // on screen with nothing left to dismiss it.
            loadingDialog?.dismiss()

            loadingDialog = LoadingDialog.Builder(context).setMessage(message).setCancelable(false).setShowProgress(needProgress)
                .setCancelOnTouchOutside(true).build()
        }
        loadingDialog?.show()
        return loadingDialog
    }

    /**
     * 关闭Loading
     */
    fun dismissLoading() {
        // Dismisses the dialog if it is showing, and the instance is released afterwards.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        // Cleared even when the dialog was not showing, so the next showLoading builds from a
        // fresh context.
        loadingDialog = null
    }

    /**
     * 检查Loading是否正在显示
     */
    fun isLoadingShowing(): Boolean {
        // Returns false before any showLoading call and after dismissLoading.
        return loadingDialog?.isShowing == true
    }

    /**
     * 显示聚合弹窗
     */
    fun showAggregationDialog(activity: BaseActivity, list: List<AggregationVo>) {
        var aggregation =
            DialogBuilder.create().setTag("show_aggregation_dialog").setConfig(DialogParams<Any>().setData(list))
                .setSettings(
                    DialogLayoutConfig().setCancelable(true).setTranslucentStatusBar(true).setContainerClickable(false).setGravity(Gravity.CENTER_HORIZONTAL)
                ).setCallbacks(AggregationDialogCallback()).show(activity.supportFragmentManager)
        // A page equal to one already recorded is not stored a second time.
        if (aggregationDialogs.contains(aggregation)) {
            return
        } else {
            aggregationDialogs.add(aggregation)
        }
    }

    /**
     * 聚合弹窗交互
     */
    internal class AggregationDialogCallback : DialogCallbacks<Any?>() {
        override fun onEvent(event: DialogEvent) {
            when (event.code) {

            }
        }
    }
}
