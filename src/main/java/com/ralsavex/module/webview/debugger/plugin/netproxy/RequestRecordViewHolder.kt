/*
 * Shows one request as a row: its 1-based index, its URL path, the full URL and a summary line of
 * start time, method, response code and duration. A click on the row or on the URL view runs the
 * same listener, which opens the detail page for that request's uniqueId.
 */
package com.ralsavex.module.webview.debugger.plugin.netproxy

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.netproxy.RequestRecord
import java.util.Locale

class RequestRecordViewHolder(
    adapter: RequestRecordAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val indexView = itemView.findViewById<TextView>(R.id.index)
    private val urlPathView = itemView.findViewById<TextView>(R.id.url_path)
    private val urlView = itemView.findViewById<TextView>(R.id.url)
    private val stateView = itemView.findViewById<TextView>(R.id.state)

    init {
        // Opens the detail page of the clicked request
        val listener = View.OnClickListener {
            // adapterPosition is read when the click happens, not when the row is bound. While it
            // is -1 or past the end of the list, getOrNull yields null and the click does nothing.
            adapter.getRecords()?.getOrNull(adapterPosition)?.let {
                WebProxyRequestDetailPage.start(itemView.context, it.uniqueId)
            }
        }
        itemView.setOnClickListener(listener)
        urlView.setOnClickListener(listener)
    }

    @SuppressLint("SetTextI18n")
    fun bind(index: Int, record: RequestRecord?) {
        record?.let {
            /**
             * Positions count from 0, so position 0 is shown as #1.
             */
            indexView.text = "#${index + 1}"
            urlPathView.text = Uri.parse(it.url).path
            urlView.text = it.url

            //state&time
            val builder = StringBuilder().apply {
                append(TimeFormats.format(it.startTime))
                append(" · ")
                append(it.method.uppercase(Locale.getDefault()))
                if (it.responseCode != null) {
                    append(" · " + it.responseCode)
                }
                // An endTime of 0 is treated as unfinished, so no duration is shown. With
                // startTime 1000 and endTime 1035, the suffix is " · 35ms".
                if (it.endTime > 0L) {
                    append(" · " + (it.endTime - it.startTime) + "ms")
                }
            }
            stateView.text = builder.toString()
        }
    }

}
