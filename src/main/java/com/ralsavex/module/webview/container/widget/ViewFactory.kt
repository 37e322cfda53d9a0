/*
 * Builds an instance of T, such as a view, from a Context.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context

interface ViewFactory<T> {

    fun create(context: Context): T

}
