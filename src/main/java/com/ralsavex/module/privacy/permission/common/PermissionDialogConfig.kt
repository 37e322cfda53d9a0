/*
 * Mutable settings for a permission dialog: text, optional list items, cancel flags, a typed
 * payload, and callbacks for two buttons and dismissal.
 */
package com.ralsavex.module.privacy.permission.common

import android.content.DialogInterface

class PermissionDialogConfig<T> {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var items: Array<String>? = null
    var cancelable: Boolean = true
    var payload: T? = null
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var dismissible = true
}
