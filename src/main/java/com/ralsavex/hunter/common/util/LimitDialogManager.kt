package com.ralsavex.hunter.common.util

import androidx.annotation.Keep
import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import app.util2.UtilsRegistry

object LimitDialogManager {


    private fun showDialog(type: String, hintText: String, dialogTitle: String) {
        val resourceProvider = UtilsRegistry.resourceProvider
        // The dialog needs BaseActivity's supportFragmentManager, so for any other activity
        // nothing is shown and nothing is logged.
        if (resourceProvider.getActivity() is BaseActivity) {
            DialogBuilder.create().setConfig(DialogParams<LimitDialogVo>()
                .setData(LimitDialogVo(type, hintText, dialogTitle))).setTag("hunterLimitDialog")
                .setSettings(DialogLayoutConfig().setGravity(0).setCloseOnBack(false))
                .show((resourceProvider.getActivity() as BaseActivity).supportFragmentManager)
        }
    }

    fun maybeShowDialog(type: String, content: String, title: String, interval: String) {
        val stringUtils = UtilsRegistry.stringUtils
        if (stringUtils.isEmptyOrNullLiteral(type, true)) {
            Logger.log("LimitDialogManager:%s--没有场景type，不展示")
            return
        }
        if (stringUtils.isEmptyOrNullLiteral(content, true)) {
            Logger.log("LimitDialogManager:%s--没有弹窗文案，不展示")
            return
        }
        val preferences = UtilsRegistry.preferences
        val isNeverShow = preferences.getBoolean("key_never_show_$type", false)
        if (isNeverShow) {
            Logger.log("LimitDialogManager:%s--该type弹窗点击了 下次不再提醒，不展示")
            return
        }
        // A default of 0 means no recorded click, so the gap is the whole current epoch time and
        // exceeds any ordinary interval.
        val lastKnowTime = preferences.getLong("key_i_know_$type", 0L)
        val timeGap = System.currentTimeMillis() - lastKnowTime
        // A one-day value, 86,400,000 ms, is passed to parseLong alongside the interval text; the
        // gap must be strictly greater for the dialog to show.
        if (timeGap > UtilsRegistry.timeParser.parseLong(interval, 1000L * 60 * 60 * 24)) {
            Logger.log("LimitDialogManager:%s--展示")
            showDialog(type, content, title)
        } else {
            Logger.log("LimitDialogManager:%s--当前时间与上次点击我知道了的时间小于等于24小时,不展示")
        }
    }

    @Keep
    data class LimitDialogVo(
        val type: String,
        val content: String,
        val title: String
    )
}
