/*
 * Collects title, message and throwable through chained setters, then turns them into a DialogData
 * and starts DialogContainerActivity in a new task. Before launch, dispatch validates the data. On
 * misuse it instead shows a throw-type dialog carrying an IllegalArgumentException that explains
 * the problem, using a new dialog from WarningDialogManager.
 */
package com.ralsavex.module.warningdialog

import android.content.Intent
import android.os.Bundle

internal class WarningDialogImpl : WarningDialog {

    private var throwable: Throwable? = null
    private var title: String? = null
    private var msg: String? = null

    private fun buildData(type: Int): DialogData {
        return DialogData(
            type = type,
            title = title ?: WarningDialogManager.config?.message,
            msg = msg ?: throwable?.message,
            throwable = throwable
        )
    }

    private fun dispatch(type: Int) {
        val dialogData = buildData(type)
        dialogData.validate()?.let { warning ->
            WarningDialogManager.createDialog()
                .setThrowable(
                    IllegalArgumentException(
                        "WarningDialog使用错误，请优先解决。原因：" +
                            warning +
                            "。" +
                            dialogData
                    )
                )
                .thw()
            return
        }

        launch(dialogData)
    }

    private fun launch(data: DialogData) {
        // Throws when the manager has no app context; FLAG_ACTIVITY_NEW_TASK lets startActivity
        // run from a non-activity context.
        val context = WarningDialogManager.appContext!!
        context.startActivity(Intent(context, DialogContainerActivity::class.java).also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(DialogContainerActivity.KEY_BUNDLE_DATA, Bundle().also { bundle ->
                bundle.putParcelable(DialogContainerActivity.KEY_BUNDLE_DATA_DATA, data)
            })
        })
    }

    override fun notice() {
        // Clears any earlier throwable, so msg must have been set explicitly or notice validation
        // fails.
        throwable = null
        dispatch(TYPE_NOTICE)
    }

    override fun thw() {
        dispatch(TYPE_THROW)
    }

    override fun setMsg(msg: String?): WarningDialog {
        this.msg = msg
        return this
    }

    override fun setTitle(title: String?): WarningDialog {
        this.title = title
        return this
    }

    override fun setThrowable(throwable: Throwable?): WarningDialog {
        this.throwable = throwable
        return this
    }

    override fun log() {
        dispatch(TYPE_LOG)
    }

}
