package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface

/**
 * Content and callbacks of a CommonDialog / ListContentDialog; [items] holds the list rows.
 */
class DialogParam<T>(
    val title: String? = null,
    val content: String? = null,
    /** one or two bottom button labels */
    val buttons: List<String>? = null,
    val items: T? = null,
    val oneButtonCallback: ClickListener? = null,
    val twoButtonCallback: ClickListener? = null,
    val closeCallback: ClickListener? = null,
    val itemClickListener: ItemClickListener? = null,
    /** whether a button or row click also closes the dialog */
    val dismissOnClick: Boolean = true,
    val onCancelListener: DialogInterface.OnCancelListener? = null,
    val onDismissListener: DialogInterface.OnDismissListener? = null,
)

/**
 * One row of a ListContentDialog.
 */
class ListItem(val title: String?, val subtitle: String? = null)
