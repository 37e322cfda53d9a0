/*
 * Fills one row from a record pair and opens the request detail page when the row is tapped. The
 * row shows a 1-based index, the URL path, the full URL, a tag line with start time, method,
 * response code and duration, and a green hit mark when the Boolean is true. On a click the holder
 * does not keep the bound record. It looks the record up again through the adapter at the current
 * position.
 */
package com.ralsavex.module.webview.debugger.plugin.prefetch

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.debugger.plugin.netproxy.WebProxyRequestDetailPage
import com.ralsavex.module.webview.netproxy.RequestRecord
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
internal class PrefetchRecordViewHolder(
    adapter: PrefetchRecordAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    private val indexView = itemView.findViewById<TextView>(R.id.index)
    private val urlPathView = itemView.findViewById<TextView>(R.id.url_path)
    private val urlView = itemView.findViewById<TextView>(R.id.url)
    private val stateView = itemView.findViewById<TextView>(R.id.state)
    private val markView = itemView.findViewById<TextView>(R.id.mark)

    init {
        // getOrNull returns null when adapterPosition is NO_POSITION (-1) or past the list end, so
        // such a click does nothing.
        val handleItemClick: (item: View) -> Unit = { item ->
            // 跳转到请求记录详情页面
            adapter.getRecords()?.getOrNull(adapterPosition)?.apply {
                WebProxyRequestDetailPage.start(item.context, first.uniqueId)
            }
        }
        itemView.setOnClickListener {
            handleItemClick(itemView)
        }

        // The URL text gets the same handler, so a tap on it opens the same page as a tap on the
        // row.
        urlView.setOnClickListener {
            handleItemClick(itemView)
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun bind(position: Int, record: Pair<RequestRecord, Boolean>?) {
        if (record != null) {
            // Position 0 is shown as "#1".
            indexView.text = "#" + (position + 1)
            val uri = Uri.parse(record.first.url)
            urlPathView.text = uri.path
            urlView.text = record.first.url
            val tagBuilder = StringBuilder()
            // The tag reads, for example, "<time> · GET · 200 · 150ms", and parts are left out
            // when unknown.
            tagBuilder.append(TimeFormats.format(record.first.startTime)).append(" · ")
                .append(record.first.method.uppercase(Locale.getDefault()))
            if (record.first.responseCode != null) {
                tagBuilder.append(" · ").append(record.first.responseCode)
            }
            // An endTime of 0 or less means no duration is shown; start 1000 and end 1150 give
            // "150ms".
            if (record.first.endTime > 0) {
                tagBuilder.append(" · ").append(record.first.endTime - record.first.startTime)
                    .append("ms")
            }
            stateView.text = tagBuilder.toString()
            val isHitValue = record.second
            // Text and color are set only on a hit, and the visibility below hides stale hit text
            // on reused rows.
            if (isHitValue) {
                markView.text = "命中"
                markView.setTextColor(0xFF00FF00.toInt())
            }
            // INVISIBLE keeps the mark's space, so the row layout does not shift between hit and
            // miss.
            markView.visibility = if (isHitValue) View.VISIBLE else View.INVISIBLE
        }
    }
}
