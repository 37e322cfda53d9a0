/*
 * Shows StorageData entries in a RecyclerView, one row each with key, value and formatted time.
 * setItems swaps in a whole new list and redraws every row; onCreateViewHolder inflates a row and
 * onBindViewHolder fills it from the entry at that position.
 */
package com.ralsavex.module.webview.debugger.plugin.nativestorage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.debugger.R

@NBSInstrumented
internal class StorageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<StorageData> = emptyList()

    /**
     * The list is kept by reference, so changing it later without calling setItems again leaves
     * the rows out of date.
     */
    fun setItems(newData: List<StorageData>) {
        items = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

     fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
         LayoutInflater.from(parent.context)
        .inflate(R.layout.web_debugger_adapter_native_storage_item, parent, false)
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindItem(holder as ViewHolder, position)
    }

     fun bindItem(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Looks up the three text views once, when the row is created, so bind only has to set their
     * text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val keyView: TextView = itemView.findViewById(R.id.item_key)
        private val valueView: TextView = itemView.findViewById(R.id.item_value)
        private val timestampView: TextView = itemView.findViewById(R.id.item_timestamp)

        fun bind(data: StorageData) {
            keyView.text = data.key
            valueView.text = data.value
            timestampView.text = data.formatTime()
        }
    }
}
