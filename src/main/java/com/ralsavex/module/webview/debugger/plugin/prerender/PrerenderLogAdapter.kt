/*
 * Backs a RecyclerView of prerender log entries with a private mutable list. setLogs replaces the
 * whole list and refreshes every row, while addLog appends one entry and reports only that
 * insertion. Each row is inflated from web_debugger_adapter_prerender_log into a
 * PrerenderLogViewHolder and bound by position.
 */
package com.ralsavex.module.webview.debugger.plugin.prerender

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.prerender.PrerenderLogger

/**
 * 预渲染日志列表适配器
 *
 */
internal class PrerenderLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var logs: MutableList<PrerenderLogger.LogInfo> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setLogs(logs: List<PrerenderLogger.LogInfo>?) {
        // The caller's entries are copied into the adapter's own list, so later changes to that
        // list do not reach the adapter. Null or empty input leaves the list empty and still
        // triggers a full refresh.
        this.logs.clear()
        if (logs.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }
        this.logs.addAll(logs)
        notifyDataSetChanged()
    }

    fun addLog(log: PrerenderLogger.LogInfo) {
        logs.add(log)
        // The new entry sits at the last index: after the fourth entry the size is 4, so position
        // 3 is reported.
        notifyItemInserted(logs.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createLogViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return logs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createLogViewHolder, so the cast matches the created type.
        bindLog(holder as PrerenderLogViewHolder, position)
    }

    fun createLogViewHolder(parent: ViewGroup, viewType: Int): PrerenderLogViewHolder {
        return PrerenderLogViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.web_debugger_adapter_prerender_log, parent, false)
        )
    }

    fun bindLog(holder: PrerenderLogViewHolder, position: Int) {
        holder.bind(logs[position])
    }
}
