/*
 * Hosts a non-cancelable AlertDialog described by a DialogData read from the launching Intent's
 * bundle extra. onCreate reads the data and shows the dialog at once. The single positive button
 * depends on the type: log prints the stack trace and finishes, throw rethrows the stored
 * throwable from the click handler, and notice just finishes. The dialog reference is cleared on
 * dismiss and dismissed again in onDestroy.
 */
package com.ralsavex.module.warningdialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

class DialogContainerActivity : Activity() {

    private var dialog: AlertDialog? = null

    private fun readDialogData(intent: Intent?): DialogData {
        // Throws NullPointerException when the intent, its bundle or the parcelable is missing, so
        // the keys must match those WarningDialogImpl writes.
        return intent?.getBundleExtra(KEY_BUNDLE_DATA)?.getParcelable(KEY_BUNDLE_DATA_DATA)!!
    }

    private fun handleIntent(intent: Intent?) {
        buildAndShow(readDialogData(intent))
    }

    private fun configureButtons(dialogData: DialogData, builder: AlertDialog.Builder) {
        when (dialogData.type) {
            TYPE_LOG -> {
                builder.setPositiveButton("打印堆栈") { _, _ ->
                    dialogData.throwable!!.printStackTrace()
                    finish()
                }
            }
            TYPE_THROW -> {
                builder.setPositiveButton("抛出异常") { _, _ ->
                    throw dialogData.throwable!!
                }
            }
            TYPE_NOTICE -> {
                builder.setPositiveButton("我知道了") { _, _ ->
                    finish()
                }
            }
        }
    }

    private fun buildAndShow(dialogData: DialogData) {
        val builder = AlertDialog.Builder(this)
            .setTitle(dialogData.title)
            .setMessage(dialogData.msg)
            .setCancelable(false)
            .setOnDismissListener {
                dialog = null
            }
        configureButtons(dialogData, builder)
        dialog = builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog still showing so it does not outlive the destroyed activity.
        dialog?.dismiss()
    }

    companion object {
        internal const val KEY_BUNDLE_DATA = "com.ralsavex.module.warningdialog.DialogContainerActivity.data"
        internal const val KEY_BUNDLE_DATA_DATA = "${KEY_BUNDLE_DATA}.dialogData"
    }

}
