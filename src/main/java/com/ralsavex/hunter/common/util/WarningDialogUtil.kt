/*
 * Builds a warning dialog holding the message and throwable, then calls log() on it.
 */
package com.ralsavex.hunter.common.util

import com.ralsavex.module.warningdialog.WarningDialogManager

object WarningDialogUtil {
    fun showWarning(message: String, t: Throwable) {
        WarningDialogManager.createDialog().setMsg(message).setThrowable(t).log()
    }
}
