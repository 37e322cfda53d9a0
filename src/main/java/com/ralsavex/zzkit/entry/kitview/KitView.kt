/*
 * Contract for a kit view: create it, build its View in a root FrameLayout, and bind that root.
 */
package com.ralsavex.zzkit.entry.kitview

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface KitView {
    fun onCreate(context: Context)

    fun createView(context: Context, rootView: FrameLayout): View

    fun bindRootView(rootView: FrameLayout)
}
