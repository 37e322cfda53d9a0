/*
 * Holds the shared context and config. createDialog returns a working WarningDialogImpl only when
 * enabled is true and appContext is set, and an EmptyWarningDialog otherwise.
 */
package com.ralsavex.module.warningdialog

import android.content.Context

object WarningDialogManager {

    var appContext: Context? = null
        private set

    var config: DialogConfig? = DialogConfig.Builder().build()
        private set

    private var enabled: Boolean? = null

    @JvmStatic
    fun createDialog(): WarningDialog {
        if (enabled == null || enabled == false || appContext == null) {
            return EmptyWarningDialog()
        }
        return WarningDialogImpl()
    }

}
