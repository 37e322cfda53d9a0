/*
 * Shows one invoke log entry as a row and opens its detail page when the row is tapped. The
 * listener set in init routes to the static onItemClicked. That method does not keep the bound
 * entry; it looks the entry up again in the adapter's current list by adapterPosition. It then
 * starts WebInvokeLogDetailPage with the container id and the entry's startNanos.
 */
package com.ralsavex.module.webview.debugger.plugin.invokelog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.inject.TimeFormats

@NBSInstrumented
class InvokeLogViewHolder constructor(adapter: InvokeLogAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun onItemClicked(adapter: InvokeLogAdapter, holder: InvokeLogViewHolder, itemView: View, v: View) {
            NBSActionInstrumentation.onClickEventEnter(itemView)
            // The instrumentation enter and exit calls are paired on both return paths, including
            // when the redirect takes over.
            if (PatchProxy.proxy(arrayOf<Any?>(adapter, holder, itemView, v), null, changeQuickRedirect, true, 31983, arrayOf<Class<*>?>(InvokeLogAdapter::class.java, InvokeLogViewHolder::class.java, View::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            // getOrNull guards against NO_POSITION (-1) and against a list that shrank after
            // binding. A null list or an out-of-range index opens nothing.
            adapter.invokeLogs?.getOrNull(holder.adapterPosition)?.let {
                WebInvokeLogDetailPage.start(itemView.context, adapter.containerId, it.startNanos)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private val indexView: TextView = itemView.findViewById(R.id.index)
    private val methodView: TextView = itemView.findViewById(R.id.method)
    private val stateView: TextView = itemView.findViewById(R.id.state)
    private val errorView: TextView = itemView.findViewById(R.id.error)

    init {
        itemView.setOnClickListener {
            onItemClicked(adapter, this, itemView, it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindEntry(position: Int, entry: JSInvokeLogMonitor.NativeInvokeLog?) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, entry), this, changeQuickRedirect, false, 31982, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, JSInvokeLogMonitor.NativeInvokeLog::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null entry leaves the recycled row's previous texts and visibility in place.
        if (entry != null) {
            // The displayed index is one-based: position 0 shows "#1".
            indexView.text = "#${position + 1}"
            methodView.text = entry.method
            // The state view shows the entry's start time in milliseconds, formatted by
            // TimeFormats.
            stateView.text = TimeFormats.format(entry.startMillis)
            // Only whether an error exists is shown: the error view's visibility toggles, but its
            // text is not set here.
            if (entry.error.isNullOrEmpty()) {
                errorView.visibility = View.GONE
            } else {
                errorView.visibility = View.VISIBLE
            }
        }
    }
}
