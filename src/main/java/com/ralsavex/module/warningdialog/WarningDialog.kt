package com.ralsavex.module.warningdialog

/**
 * A developer warning shown as a dialog. Set the texts, then show it with one of
 * notice() (needs msg), thw() or log() (both need a throwable).
 */
interface WarningDialog {

    fun setMsg(msg: String?): WarningDialog

    fun setTitle(title: String?): WarningDialog

    fun setThrowable(throwable: Throwable?): WarningDialog

    /** Shows the message as a notice. */
    fun notice()

    /** Shows the throwable; its button throws it. */
    fun thw()

    /** Shows the throwable; its button prints the stack trace. */
    fun log()
}
