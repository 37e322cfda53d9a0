/*
 * Feeds a replaceable list of request records, which may be null, to a RecyclerView. Each row is
 * inflated from the request-record layout and filled by RequestRecordViewHolder, which reads the
 * list back through getRecords to resolve clicks.
 */
package com.ralsavex.module.webview.debugger.plugin.netproxy

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.netproxy.RequestRecord

class RequestRecordAdapter : RecyclerView.Adapter<RequestRecordViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setRecords(records: List<RequestRecord>?) {
        this.records = records
        // Every row is bound again after any replacement, because the old and new lists are not
        // compared.
        notifyDataSetChanged()
    }

    fun getRecords(): List<RequestRecord>? {
        return this.records
    }

    private var records: List<RequestRecord>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RequestRecordViewHolder {
        return RequestRecordViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.web_debugger_adapter_request_record, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RequestRecordViewHolder, position: Int) {
        holder.bind(position, records?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder is never called while records is null.
        return records?.size ?: 0
    }
}
