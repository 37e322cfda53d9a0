/*
 * Shows the prefetch debug panel for one web container: a switch that turns WebPrefetch local
 * debug on or off, rows built from the current prefetch config, and a list of prefetch request
 * records. onCreateView finds the views, binds all three sections, then registers with
 * WebNetProxyMonitor, and onDestroyView unregisters. Each record change reported by the monitor
 * reloads the whole list through bindRequestRecords, and the config section rebuilds itself after
 * a forced config reload.
 */
package com.ralsavex.module.webview.debugger.plugin.prefetch

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.DialogBuilder
import com.ralsavex.module.webview.container.widget.InternalCommonDialog
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment
import com.ralsavex.module.webview.debugger.widget.LabelValueView
import com.ralsavex.module.webview.netproxy.RequestRecord
import com.ralsavex.module.webview.netproxy.WebNetProxyMonitor
import com.ralsavex.module.webview.prefetch.WebPrefetch

/**
 * 预请求Debugger
 */
@NBSInstrumented
class WebPrefetchDebuggerFragment(plugin: WebPrefetchPlugin)
    : IWebDebuggerFragment(plugin),
    WebNetProxyMonitor.RecordChangeListener {

    /**
     * The lateinit views are assigned only in onCreateView, so the bind methods must not run
     * before it.
     */
    private lateinit var rootView: View
    private lateinit var configContainer: LinearLayout
    private lateinit var configUpdateButton: View
    private lateinit var requestRecordsRV: RecyclerView
    /**
     * The adapter belongs to the fragment rather than the view, so it is attached again each time
     * onCreateView runs.
     */
    private val adapter = PrefetchRecordAdapter()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.web_debugger_fragment_prefetch, container, false)
        configContainer = rootView.findViewById(R.id.prefetch_config_container)
        configUpdateButton = rootView.findViewById(R.id.prefetch_config_update)
        requestRecordsRV = rootView.findViewById(R.id.request_record_list)
        requestRecordsRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requestRecordsRV.adapter = adapter
        // These run after the views above are found, because each one reads rootView or
        // configContainer.
        bindPrefetchSwitch()
        bindConfigData()
        bindRequestRecords()
        // The listener is registered only after the first bind, so the first callback finds the
        // views ready; removeCallback in onDestroyView undoes this.
        WebNetProxyMonitor.addCallback(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, record changes would keep reaching this fragment after its view is
        // destroyed.
        WebNetProxyMonitor.removeCallback(this)
    }

    private fun bindPrefetchSwitch() {
        rootView.findViewById<Switch>(R.id.prefetch_enable_switch).apply {
            // The switch starts from the stored state, and each toggle is written back right away.
            isChecked = WebPrefetch.isLocalDebugEnabled()
            setOnCheckedChangeListener { buttonView, isChecked ->
                AutoTrackClick.autoTrackOnCheckedChanged(buttonView, isChecked)
                WebPrefetch.setLocalDebugEnabled(isChecked)
            }
        }

    }

    private fun bindConfigData() {
        // The listener is set again on every rebuild; setOnClickListener replaces the previous
        // one.
        rootView.findViewById<View>(R.id.prefetch_config_update).setOnClickListener { button: View ->
            AutoTrackClick.autoTrackOnClick(button)
            val loadingDialog = InternalCommonDialog.create(
                    DialogBuilder.create<Any>().setMessage("").setButtonTexts(listOf()))
                    .apply {
                        // The dialog cannot be cancelled, so it stays up until the reload callback
                        // dismisses it.
                        isCancelable = false
                    }
            loadingDialog.show(parentFragmentManager, "WebPrefetchDebuggerFragmentLoading")
            WebPrefetch.forceLoadConfigForDebugger {
                // dismissAllowingStateLoss still dismisses if the fragment state is already saved;
                // bindConfigData then rebuilds the rows from the new config.
                loadingDialog.dismissAllowingStateLoss()
                bindConfigData()
            }
        }
        val config = WebPrefetch.getPrefetchConfig()
        // Clearing first stops repeated rebuilds from adding the same rows twice.
        configContainer.removeAllViews()
        configContainer.addView(LabelValueView.createView(
                requireContext(), "", if (config.isOpenPreRender) "" else ""
        ))
        configContainer.addView(LabelValueView.createView(
                requireContext(),
                "",
                "",
                arrowVisible = true,
                onClick = {
                    WebPrefetchConfigDetailPage.open(requireContext())
                }
        ))
    }

    /**
     * The uniqueId is ignored, so any record change reloads the full list for this container.
     */
    override fun onRecordChanged(uniqueId: Long) {
        bindRequestRecords()
    }

    @SuppressLint("")
    private fun bindRequestRecords() {
        // Records are looked up by this plugin's container uniqueId; the result may be null.
        val prefetchRequests: List<Pair<RequestRecord, Boolean>>? =
                WebPrefetch.getPrefetchRecords(plugin.webContainerLayout.uniqueId)
        rootView.findViewById<TextView>(R.id.request_record_label).apply {
            // A null list counts as 0, and the adapter still receives the null.
            text = "${prefetchRequests?.size ?: 0}）"
        }
        adapter.setRecords(prefetchRequests)
    }
}
