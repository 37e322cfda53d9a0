/*
 * Shows request records as rows in a RecyclerView, paired with a Boolean that
 * PrefetchRecordViewHolder turns into a hit mark. setRecords swaps in the whole list and redraws
 * every row. A null list counts as zero rows. The holder reads the same list back through
 * getRecords when a row is clicked, so clicks always resolve against the current list.
 */
package com.ralsavex.module.webview.debugger.plugin.prefetch

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.netproxy.RequestRecord

internal class PrefetchRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only as a whole by setRecords and never changed in place.
     */
    private var records : List<Pair<RequestRecord, Boolean>>? = null

    fun createRecordViewHolder(parent: ViewGroup, viewType: Int): PrefetchRecordViewHolder {
        return PrefetchRecordViewHolder(this, LayoutInflater.from(parent.context)
            .inflate(R.layout.web_debugger_adapter_request_record, parent, false))
    }

    fun getRecords(): List<Pair<RequestRecord, Boolean>>? {
        return records
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRecords(records : List<Pair<RequestRecord, Boolean>>?) {
        this.records = records
        // A full refresh is used because there is no old-versus-new diff to report finer changes
        // from.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return records?.size ?: 0
    }

    fun bindRecord(holder: PrefetchRecordViewHolder, position: Int) {
        // RecyclerView passes only positions below getItemCount, so the index stays in range while
        // the list is unchanged.
        holder.bind(position, records?.get(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes only PrefetchRecordViewHolder instances.
        bindRecord(holder as PrefetchRecordViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createRecordViewHolder(parent, viewType)
    }
}
