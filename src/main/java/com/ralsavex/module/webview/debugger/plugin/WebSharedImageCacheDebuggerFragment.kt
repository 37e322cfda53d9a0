/*
 * Debug page listing the shared image cache records that belong to the plugin's web container.
 * onCreateView inflates the layout, attaches RecordAdapter to the RecyclerView, loads the current
 * records and registers as a record-change listener. onDestroyView removes that listener. Change
 * notifications arrive for every container and are filtered by uniqueId before a reload.
 */
package com.ralsavex.module.webview.debugger.plugin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.shared_image_cache.webview_ability.SharedImageCacheWebViewAbility
import com.ralsavex.module.webview.debugger.R

@NBSInstrumented
class WebSharedImageCacheDebuggerFragment(
    plugin: WebSharedImageCachePlugin,
) : IWebDebuggerFragment(plugin),SharedImageCacheWebViewAbility.RecordChangeListener {

    /**
     * This is assigned in onCreateView, and refreshRecords reads it, so refreshRecords must not
     * run before the view is created.
     */
    private lateinit var rootView:View

    private lateinit var recordsRV: RecyclerView

    private val recordAdapter = RecordAdapter()

    @SuppressLint("")
    private fun refreshRecords() {
        // getRecordsFor may return null. The label then shows 0, and the null list is passed on to
        // the adapter.
        val records = SharedImageCacheWebViewAbility.getRecordsFor(plugin.webContainerLayout.uniqueId)
        rootView.findViewById<TextView>(R.id.record_label).text = "${records?.size ?:0}）"
        recordAdapter.setRecords(records)
    }

    override fun onRecordChanged(webContainerId: String) {
        // Notifications for other containers are ignored, so this page only reloads for its own
        // container's records.
        if (plugin.webContainerLayout.uniqueId == webContainerId) refreshRecords()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.web_debugger_fragment_shared_image_cache, container, false)

        recordsRV = rootView.findViewById(R.id.record_list)
        recordsRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recordsRV.adapter = recordAdapter

        Fresco.initialize(context)
        refreshRecords()
        // The listener is registered after the first refresh, so a callback can never reach
        // refreshRecords before rootView and recordsRV exist.
        SharedImageCacheWebViewAbility.addCallback(this)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener here stops later record changes from touching a view that has been
        // destroyed.
        SharedImageCacheWebViewAbility.removeCallback(this)
    }
}
