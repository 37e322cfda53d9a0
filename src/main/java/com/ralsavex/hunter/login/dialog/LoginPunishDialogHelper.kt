/*
 * Shows the shared punishment dialog on three login screens and logs its display and its button
 * clicks. The public entry points differ only in the two page names they pass to showPunishDialog.
 * That method builds and shows the dialog, then logs the show under showPage. Clicks are logged
 * later under pageType.
 */
package com.ralsavex.hunter.login.dialog

import android.content.Context
import app.util2.UtilsRegistry
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo
import com.ralsavex.hunter.support.dialog.punish.PunishDialogBuilder

/**
 * 登录相关页面的处罚弹窗辅助工具。
 */
object LoginPunishDialogHelper {

    @JvmStatic
    fun showLoginPunish(context: Context?, vo: CheckUserPunishVo) {
        // Here the click page name and the show page name differ, while the other two entry points
        // pass the same value for both.
        showPunishDialog(context, vo, pageType = "pageLoginAndRegister", showPage = "loginAndRegisterPage")
    }

    @JvmStatic
    fun showMobileLoginPunish(context: Context?, vo: CheckUserPunishVo) {
        showPunishDialog(context, vo, pageType = "loginByMobilePage", showPage = "loginByMobilePage")
    }

    @JvmStatic
    fun showNewUserBindPunish(context: Context?, vo: CheckUserPunishVo) {
        showPunishDialog(context, vo, pageType = "loginNewUserBindPhonePage", showPage = "loginNewUserBindPhonePage")
    }

    private fun showPunishDialog(
        context: Context?,
        vo: CheckUserPunishVo,
        pageType: String,
        showPage: String
    ) {
        PunishDialogBuilder.create(context, vo)
            .setListener { type -> onPunishDialogAction(pageType, type) }
            .show()
        // The show event is logged as soon as show is called, whatever the user then clicks.
        logDialogShow(showPage, "loginDialogShow")
    }

    private fun onPunishDialogAction(pageType: String, type: Int) {
        // Type 0 and type 1 each log one click event, and any other type logs nothing.
        when (type) {
            0 -> {
                logDialogShow(pageType, "loginDialogKnowClick")
            }
            1 -> {
                logDialogShow(pageType, "loginDialogReasonClick")
            }
        }
    }

    private fun logDialogShow(pageType: String, eventName: String) {
        // It logs click events as well as the show event. It uses the application context from
        // UtilsRegistry rather than the context passed to the entry points.
        LegoLog.logEvent(UtilsRegistry.resourceUtils.appContext, pageType, eventName)
    }
}
