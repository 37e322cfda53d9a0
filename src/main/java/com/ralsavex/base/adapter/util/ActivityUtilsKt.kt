/*
 * Finds the ComponentActivity behind a context by following ContextWrapper base contexts until one
 * is an activity, with a null-safe variant that starts from a view's context.
 */
package com.ralsavex.base.adapter.util

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.ComponentActivity

fun findActivity(context: Context?): ComponentActivity? {
    var innerContext = context
    while (innerContext != null) {
        if (innerContext is ComponentActivity) {
            return innerContext
        }
        // A context that is neither an activity nor a wrapper ends the search with null.
        val contextWrapper = innerContext as? ContextWrapper ?: return null
        innerContext = contextWrapper.baseContext
    }
    return null
}

fun View?.findActivityFromView(): ComponentActivity? {
    // A null view or a view with a null context gives null without searching.
    return this?.context?.let { findActivity(it) }
}
