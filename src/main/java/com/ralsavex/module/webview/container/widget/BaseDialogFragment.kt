/*
 * Forwards the dialog's cancel and dismiss events to the optional listeners in the subclass's
 * DialogParam, after the framework's own handling has run.
 */
package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment(
    internal open val dialogParam: DialogParam<*>
) : DialogFragment() {
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogParam.onCancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogParam.onDismissListener?.onDismiss(dialog)
    }
}
