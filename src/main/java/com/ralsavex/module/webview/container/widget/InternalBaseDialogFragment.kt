/*
 * Holds a DialogBuilder and, after the framework's own cancel or dismiss handling, passes each
 * event on to the builder's cancel or dismiss listener when one is set.
 */
package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface
import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class InternalBaseDialogFragment(
    private val dialogParam: DialogBuilder<*>
) : DialogFragment() {

    open fun getDialogParam(): DialogBuilder<*> = dialogParam

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getDialogParam().cancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        getDialogParam().dismissListener?.onDismiss(dialog)
    }
}
