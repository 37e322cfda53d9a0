/*
 * Reports login outcomes. A failure shows its message as an alert toast and logs a
 * LOGININVOKELOGINFAIL event with message, code and exception as key-value pairs; a success logs
 * the account's string form and is skipped when the account is null.
 */
package com.ralsavex.hunter.login.session

import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.login.vo.AccountVo

object LoginReporter {

    @JvmStatic
    fun logLoginFailure(pageName: String, errMessage: String?, errCode: String?, errExp: String?) {
        ToastBuilder.create(errMessage, CroutonStyle.ALERT).show()
        LegoLog.logEvent(UtilsRegistry.resourceProvider.getAppContext(), pageName, "LOGININVOKELOGINFAIL", "errMsg", errMessage, "errCode", errCode, "errExp", errExp)
    }

    @JvmStatic
    fun logLoginSuccess(pageName: String, account: AccountVo?) {
        if (account == null) {
            return
        }
        LegoLog.logEvent(UtilsRegistry.resourceProvider.getAppContext(), pageName, "LOGININVOKELOGINSUCCESS", "loginVo", account.toString())
    }

}
