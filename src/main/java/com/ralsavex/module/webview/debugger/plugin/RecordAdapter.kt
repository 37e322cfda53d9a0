package com.ralsavex.module.webview.debugger.plugin

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the shared image cache page: each record is the page's original image url and the
 * cached image that answered it (null when none did).
 */
internal class RecordAdapter : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {

    private val records = mutableListOf<Pair<String, String?>>()

    fun setRecords(newRecords: List<Pair<String, String?>>?) {
        records.clear()
        newRecords?.let { records.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val textView = TextView(parent.context)
        val padding = (parent.resources.displayMetrics.density * 8).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextIsSelectable(true)
        return RecordViewHolder(textView)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val (url, hit) = records[position]
        holder.textView.text = "$url\n→ ${hit ?: "未命中"}"
    }

    override fun getItemCount(): Int = records.size

    class RecordViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
