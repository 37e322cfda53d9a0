/*
 * Adapts an optional position lambda to the dialog ItemClickListener interface; a null lambda
 * makes clicks do nothing.
 */
package com.ralsavex.module.webview.container.helper

import com.ralsavex.module.webview.container.widget.ItemClickListener

/**
 * 对话框选项点击回调
 */
class ChooserItemClickListener(
    private val listener: ((Int) -> Unit)?,
) : ItemClickListener {
    override fun onItemClick(position: Int) {
        listener?.invoke(position)
    }
}
