package com.ralsavex.module.warningdialog

/**
 * The dialog handed out while warning dialogs are off: it keeps nothing and shows nothing.
 */
internal class EmptyWarningDialog : WarningDialog {

    override fun setMsg(msg: String?): WarningDialog = this

    override fun setTitle(title: String?): WarningDialog = this

    override fun setThrowable(throwable: Throwable?): WarningDialog = this

    override fun notice() {
    }

    override fun thw() {
    }

    override fun log() {
    }
}
