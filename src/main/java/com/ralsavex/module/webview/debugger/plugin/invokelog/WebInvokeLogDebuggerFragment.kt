/*
 * Hosts the invoke log list for one web container and keeps it current. onCreateView inflates the
 * layout, attaches the adapter, loads the logs once and then registers with JSInvokeLogMonitor.
 * Each onInvokeChanged call from the monitor reloads the list and the count label, and
 * onDestroyView unregisters the fragment. The lateinit views are set only in onCreateView, so
 * reloadInvokeLogs must not run before that. Callbacks are therefore expected only between the
 * register and unregister calls. Lifecycle methods are wrapped in NBS session begin and end hooks.
 */
package com.ralsavex.module.webview.debugger.plugin.invokelog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment

@NBSInstrumented
class WebInvokeLogDebuggerFragment constructor(plugin: InvokeLogPlugin) : IWebDebuggerFragment(plugin), JSInvokeLogMonitor.InvokeCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var rootView: View
    private lateinit var invokeLogsRecyclerView: RecyclerView
    /**
     * Created once with the fragment rather than per view, so it survives view recreation and is
     * reattached in onCreateView.
     */
    private val adapter: InvokeLogAdapter = InvokeLogAdapter(plugin.webContainerLayout.uniqueId)

    @SuppressLint("SetTextI18n")
    private fun reloadInvokeLogs() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31988, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Fetched by the container's uniqueId. A null result shows a count of 0 and clears the
        // adapter.
        val invokeLogs = JSInvokeLogMonitor.getNativeLogs(plugin.webContainerLayout.uniqueId)
        rootView.findViewById<TextView>(R.id.request_record_label).text = "接口调用记录（${invokeLogs?.size ?: 0}）"
        adapter.invokeLogs = invokeLogs
    }

    /**
     * webContainerId is not compared with this container's id, so every notification reloads this
     * container's logs.
     */
    override fun onInvokeChanged(webContainerId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerId), this, changeQuickRedirect, false, 31990, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        reloadInvokeLogs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // When the redirect handles the call, the End hook still runs before the redirected view
        // is returned.
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 31987, arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (patchResult.isSupported) {
            val result = patchResult.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return result
        }
        rootView = inflater.inflate(R.layout.web_debugger_fragment_net_proxy, container, false)
        invokeLogsRecyclerView = rootView.findViewById(R.id.request_record_list)
        invokeLogsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        invokeLogsRecyclerView.adapter = adapter
        // Loading before registering shows the existing logs at once. Later changes arrive through
        // onInvokeChanged.
        reloadInvokeLogs()
        JSInvokeLogMonitor.registerCallback(this)
        val result = rootView
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return result
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31989, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        // Without this, onInvokeChanged could keep reaching the old rootView and adapter after the
        // view is destroyed.
        JSInvokeLogMonitor.unregisterCallback(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
