/*
 * Callback that receives the index of a tab the user clicked.
 */
package com.ralsavex.module.webview.debugger

interface OnTabSelectedListener {
    fun onTabSelected(itemIndex: Int)
}
