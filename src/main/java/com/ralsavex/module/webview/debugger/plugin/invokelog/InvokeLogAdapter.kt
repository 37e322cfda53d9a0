/*
 * Feeds a RecyclerView with the JS-to-native invoke logs of one web container, one row per entry
 * in list order. The owning fragment assigns invokeLogs, and the setter redraws all rows.
 * onCreateViewHolder and onBindViewHolder delegate to createInvokeLogViewHolder and bindInvokeLog.
 * The container id is kept so that a tapped row can open its detail page. Each method first lets
 * the Robust redirect take over the call when the redirect reports support.
 */
package com.ralsavex.module.webview.debugger.plugin.invokelog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.hunter.R

@NBSInstrumented
class InvokeLogAdapter constructor(webContainerLayoutId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * InvokeLogViewHolder reads this when a row is clicked, to open the detail page for this
     * container.
     */
    val containerId: String = webContainerLayoutId

    /**
     * Null until the fragment first loads logs. A null list counts as zero rows.
     */
    var invokeLogs: List<JSInvokeLogMonitor.NativeInvokeLog>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 31976, arrayOf<Class<*>?>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            // Every assignment rebinds all rows, because no diff between the old and new lists is
            // computed.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 31980, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        return if (result.isSupported) result.result as RecyclerView.ViewHolder else createInvokeLogViewHolder(parent, viewType)
    }

    fun createInvokeLogViewHolder(parent: ViewGroup, viewType: Int): InvokeLogViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 31977, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), InvokeLogViewHolder::class.java)
        if (result.isSupported) {
            return result.result as InvokeLogViewHolder
        }
        @Suppress("UNUSED_VARIABLE")
        val holderRedirect = InvokeLogViewHolder.changeQuickRedirect
        // Inflated with attachToRoot false, because the RecyclerView attaches the row view itself.
        return InvokeLogViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.web_debugger_adapter_invoke_log, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row tag is set before the redirect check, so it is applied even when a redirect
        // handles the binding.
        NBSActionInstrumentation.setRowTagForList(holder, position)
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 31981, arrayOf<Class<*>?>(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The cast holds because createInvokeLogViewHolder is the only holder factory here.
        // viewType does not change the holder type.
        bindInvokeLog(holder as InvokeLogViewHolder, position)
    }

    fun bindInvokeLog(holder: InvokeLogViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 31978, arrayOf<Class<*>?>(InvokeLogViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // position stays within getItemCount's range. If invokeLogs is null, null is passed and
        // the holder leaves the row as it was.
        holder.bindEntry(position, invokeLogs?.get(position))
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31979, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        // A null list yields 0, so no row is bound before the first assignment.
        return if (result.isSupported) result.result as Int else invokeLogs?.size ?: 0
    }
}
