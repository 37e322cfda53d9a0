/*
 * Lists the proxied requests of the web container that owns this debugger plugin and keeps that
 * list current. onCreateView inflates the layout, attaches the adapter, loads the records once and
 * only then registers with WebNetProxyMonitor. Each change notification reloads the whole list,
 * and onDestroyView unregisters the callback.
 */
package com.ralsavex.module.webview.debugger.plugin.netproxy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.netproxy.WebNetProxyMonitor

class WebNetProxyDebuggerFragment(plugin: NetProxyPlugin) : IWebDebuggerFragment(plugin),
    WebNetProxyMonitor.RecordChangeListener {

    private val recordAdapter = RequestRecordAdapter()

    private lateinit var requestRecordsView: RecyclerView

    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =
            inflater.inflate(R.layout.web_debugger_fragment_net_proxy, container, false)

        requestRecordsView = rootView.findViewById(R.id.request_record_list)
        requestRecordsView.layoutManager = LinearLayoutManager(context)
        requestRecordsView.adapter = recordAdapter

        // rootView must be assigned before this call and before the callback is registered,
        // because updateRecordList reads the label through it.
        updateRecordList()

        WebNetProxyMonitor.addCallback(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WebNetProxyMonitor.removeCallback(this)
    }

    override fun onRecordChanged(uniqueId: Long) {
        // The changed id is ignored, and the full list for this container is fetched again.
        updateRecordList()
    }

    @SuppressLint("SetTextI18n")
    private fun updateRecordList() {
        val list = NetProxyAbility.getRequestsForContainer(plugin.webContainerLayout.uniqueId)
        rootView.findViewById<TextView>(R.id.request_record_label)
            .setText("代理请求记录（" + (list?.size ?: 0) + "）")
        recordAdapter.setRecords(list)
    }

}
