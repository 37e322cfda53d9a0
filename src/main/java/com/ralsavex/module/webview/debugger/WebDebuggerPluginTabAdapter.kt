/*
 * Shows one text tab per DebuggerPlugin in a RecyclerView and highlights the tab at selectedIndex.
 * A click on a view holder calls onTabClicked, which only passes the index on to the registered
 * listener. The highlight moves only when setSelectedIndex is called, so whoever handles the click
 * has to call it.
 */
package com.ralsavex.module.webview.debugger

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin

class WebDebuggerPluginTabAdapter : RecyclerView.Adapter<WebDebuggerPluginTabViewHolder>() {

    /**
     * Filled from outside through getTabs, and this class does not notify the RecyclerView when
     * the list changes.
     */
    private val tabs = mutableListOf<DebuggerPlugin>()

    fun getTabs() = tabs

    private var tabSelectedListener: OnTabSelectedListener? = null

    fun onTabClicked(index: Int) {
        tabSelectedListener?.onTabSelected(index)
    }

    fun setTabSelectedListener(listener: OnTabSelectedListener?) {
        this.tabSelectedListener = listener
    }

    private var selectedIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WebDebuggerPluginTabViewHolder {
        return WebDebuggerPluginTabViewHolder(this, TextView(parent.context))
    }

    override fun onBindViewHolder(holder: WebDebuggerPluginTabViewHolder, position: Int) {
        val plugin = tabs[position]
        // Both branches set all three styles because recycled views keep the styling of their last
        // binding.
        if (position == selectedIndex) {
            holder.label.setBackgroundColor(Color.argb(20, 0x00, 0x00, 0x00))
            holder.label.setTextColor(Color.rgb(0x00, 0x00, 0x00))
            holder.label.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.label.setBackgroundColor(Color.TRANSPARENT)
            holder.label.setTextColor(Color.rgb(0x7d, 0x7d, 0x7d))
            holder.label.typeface = Typeface.DEFAULT
        }
        holder.label.text = plugin.getTitle()
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * Rebinds the old and the new position so that both repaint. For example, moving from 0 to 2
     * rebinds items 0 and 2.
     */
    fun setSelectedIndex(newSelectedIndex: Int) {
        notifyItemChanged(selectedIndex)
        selectedIndex = newSelectedIndex
        notifyItemChanged(selectedIndex)
    }
}
