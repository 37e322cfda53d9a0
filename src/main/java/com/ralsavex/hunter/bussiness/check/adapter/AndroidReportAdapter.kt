/*
 * Shows Android check results as a key/value list of CheckItems. setItems replaces the adapter's
 * own list and refreshes it. getItemViewType picks a layout by position, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder hands the item to that holder's bind.
 */
package com.ralsavex.hunter.bussiness.check.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardevo.inspectiontools.force.vo.CheckItems
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R

/**
 * 显示Android端的报告
 */
@NBSInstrumented
class AndroidReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There are two distinct view type codes, but onCreateViewHolder only tests for
     * VIEW_TYPE_EXTRA, so any other code gets a normal row.
     */
    companion object {
        private const val VIEW_TYPE_EXTRA = 100110
        private const val VIEW_TYPE_NORMAL = 100111
    }

    private val items: MutableList<CheckItems>

    init {
        items = ArrayList()
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems is called again.
     */
    fun setItems(data: List<CheckItems>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_EXTRA) {
            holder = ExtraHolder(inflater.inflate(R.layout.item_android_report_extra, parent, false))
        } else {
            holder = NormalHolder(inflater.inflate(R.layout.item_android_report_normal, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both holder types bind the same fields; only the inflated layout differs.
        if (holder is NormalHolder) {
            holder.bind(item);
        } else if (holder is ExtraHolder) {
            holder.bind(item);
        }
    }

    inner class NormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val keyView: TextView = itemView.findViewById(R.id.tv_key)
        private val valueView: TextView = itemView.findViewById(R.id.tv_value)
        fun bind(item: CheckItems) {
            keyView.text = item.name
            // A null value is shown as an empty string, so a recycled row doesn't keep its
            // previous value.
            valueView.text = item.value ?: ""
        }
    }

    inner class ExtraHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val keyView: TextView = itemView.findViewById(R.id.tv_key)
        private val valueView: TextView = itemView.findViewById(R.id.tv_value)
        fun bind(item: CheckItems) {
            keyView.text = item.name
            valueView.text = item.value ?: ""
        }
    }

    // Rows after the first nine use the extra layout
    override fun getItemViewType(position: Int): Int {
        // Positions are zero-based, so position 8 is the ninth row and gets VIEW_TYPE_NORMAL,
        // while position 9 is the tenth and gets VIEW_TYPE_EXTRA.
        return if (position > 8) VIEW_TYPE_EXTRA else VIEW_TYPE_NORMAL;
    }
}
