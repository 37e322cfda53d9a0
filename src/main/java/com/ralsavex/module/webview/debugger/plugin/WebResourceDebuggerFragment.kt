/*
 * Builds a debug panel where the user can switch offline web resources on or off, see the last
 * config check time, and browse the offline-resource hit records kept for the current web
 * container. onCreateView inflates the layout, wires the switch and three buttons to companion
 * handlers, attaches HitRecordAdapter to the list, and starts a 500 ms loop on the activity's
 * lifecycleScope that rebuilds the config rows; onDestroyView cancels that loop. Records go from
 * WebResourceDebugger.getSortedRecords through refreshHitRecords into the adapter, which gives
 * each ResLoadInfo to HitRecordViewHolder.bind. Every method except getItemCount, onResume and
 * onStart first calls PatchProxy.proxy and skips its own body when the result reports isSupported.
 */
package com.ralsavex.module.webview.debugger.plugin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.debugger.R
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.debugger.widget.LabelValueView
import com.ralsavex.module.zzwebresource.common.monitor.ResLoadInfo
import app.offline.config.WebResourceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@NBSInstrumented
class WebResourceDebuggerFragment(
    plugin: WebResourceDebugger
) : IWebDebuggerFragment(plugin) {

    /**
     * Set only in onCreateView, so refreshHitRecords and refreshConfigViews must not run before
     * it, or the lateinit access throws.
     */
    private lateinit var rootView: View
    private lateinit var configContainer: LinearLayout
    private lateinit var offlineResHitRecordRV: RecyclerView
    /**
     * Null when the fragment has no activity at onCreateView time, in which case no periodic
     * refresh runs.
     */
    private var refreshJob: Job? = null
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached if the
     * view is recreated.
     */
    private val hitRecordAdapter = HitRecordAdapter()

    /**
     * Clears the container and adds the rows again, so repeated ticks every 500 ms replace the
     * rows instead of stacking them.
     */
    private fun refreshConfigViews() {
        // Instance-level proxy calls pass this and false, while the companion handlers pass null
        // and true.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31938,
                arrayOfNulls<Class<*>>(0), Void.TYPE as Class<*>).isSupported) { return }
        configContainer.removeAllViews()
        // A last check time of 0 or less gives an empty value, so a cache that was never checked
        // shows a blank time instead of a formatted epoch.
        LabelValueView.let {
            // 配置更新时间
            configContainer.addView(
                it.createView(
                    requireContext(), "配置更新时间：",
                    if (WebResourceManager.getCacheManager().getLastCheckTime() > 0)
                        TimeFormats.format(WebResourceManager.getCacheManager().getLastCheckTime()) else ""
                )
            )
            // 是否正在更新离线包
            if (WebResourceManager.isSwitchEnabled()) {
                // The status row is added only while WebResourceManager.isSwitchEnabled() is true,
                // so the container holds either one row or two.
                configContainer.addView(
                    it.createView(
                        requireContext(), "离线包状态：",
                        "正在更新离线包..."
                    )
                )
            }
        }
    }

    /**
     * Updates both the count in the header and the list from one read, so the two always agree; a
     * null result shows "（0）" and empties the adapter.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshHitRecords() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31939,
                arrayOfNulls<Class<*>>(0), Void.TYPE as Class<*>).isSupported) { return }
        // Records are looked up by the uniqueId of the plugin's web container, so each container's
        // panel lists only its own hits.
        val records = WebResourceDebugger.getSortedRecords(plugin.webContainerLayout.uniqueId)
        rootView.findViewById<TextView>(R.id.hit_records_label)
            .setText("离线资源命中记录（${records?.size ?: 0}）")
        hitRecordAdapter.updateRecords(records?.toTypedArray())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The session begin and end calls bracket both return paths, so the patched early return
        // also closes the session before returning the proxied view.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            31937,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
            View::class.java as Class<*>
        ).let {
            if (it.isSupported) {
                val patchedView = it.result as View
                NBSFragmentSession.fragmentOnCreateViewEnd(this)
                return patchedView
            }
        }
        // Passing false for attachToRoot lets the fragment manager attach the view itself.
        rootView = inflater.inflate(R.layout.web_debugger_fragment_offline_resource, container, false)
        // The switch is set from the current setting before the listener is attached, so the
        // initial isChecked assignment does not call setOfflineEnabled.
        rootView.findViewById<Switch>(R.id.offline_resource_enable_switch).let {
            it.isChecked = WebResourceManager.isOfflineEnabled()
            it.setOnCheckedChangeListener { view, checked ->
                onOfflineSwitchChanged(view, checked)
            }
        }
        // Click lambdas pass the fragment into static companion handlers, which reach instance
        // members through that argument.
        rootView.findViewById<View>(R.id.offline_resource_clear).setOnClickListener {
            onClearOfflineResourcesClick(this, it)
        }
        rootView.findViewById<View>(R.id.hit_records_refresh).setOnClickListener {
            onRefreshHitRecordsClick(this, it)
        }
        rootView.findViewById<View>(R.id.hit_records_clear).setOnClickListener {
            onClearHitRecordsClick(this, it)
        }
        // These lookups come after the listeners but before the refresh loop and
        // refreshHitRecords, both of which read configContainer and rootView.
        configContainer = rootView.findViewById(R.id.offline_resource_config_container)
        offlineResHitRecordRV = rootView.findViewById(R.id.hit_records_list)
        offlineResHitRecordRV.apply {
            layoutManager = LinearLayoutManager(this@WebResourceDebuggerFragment.context, RecyclerView.VERTICAL, false)
            adapter = hitRecordAdapter
        }

        // 页面可见时每 500 毫秒刷新一次配置信息
        refreshJob = activity?.lifecycleScope?.launchWhenResumed {
            // Int.MAX_VALUE ticks at 500 ms each is about 34 years, so the loop in practice ends
            // only when refreshJob is cancelled.
            repeat(Int.MAX_VALUE) {
                refreshConfigViewsOnTick(this@WebResourceDebuggerFragment)
                delay(500)
            }
        }
        // Hit records load once here; after that they change only through the refresh and clear
        // buttons, not the 500 ms loop.
        refreshHitRecords()
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31940,
                arrayOfNulls<Class<*>>(0), Void.TYPE as Class<*>).isSupported) { return }
        super.onDestroyView()
        // Needed because the job belongs to the activity's scope and would otherwise keep
        // rebuilding rows in a destroyed view.
        refreshJob?.cancel()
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

    /**
     * Holds a nullable array and treats null as an empty list for the item count.
     */
    @NBSInstrumented
    class HitRecordAdapter : RecyclerView.Adapter<HitRecordViewHolder>() {
        private var records: Array<ResLoadInfo>? = null

        /**
         * Swaps in the whole array and redraws all rows, since there is no item-level diffing.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateRecords(records: Array<ResLoadInfo>?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(records),
                    this,
                    changeQuickRedirect,
                    false,
                    31946,
                    arrayOf(Array<ResLoadInfo>::class.java),
                    Void.TYPE as Class<*>
                ).isSupported
            ) return
            this.records = records
            notifyDataSetChanged()
        }

        /**
         * Inflates with attachToRoot false, as RecyclerView attaches item views itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HitRecordViewHolder {
            val patchRedirect = PatchProxy.proxy(
                arrayOf<Any>(parent, viewType),
                this,
                changeQuickRedirect,
                false,
                31947,
                arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType as Class<*>),
                HitRecordViewHolder::class.java as Class<*>
            )
            if (patchRedirect.isSupported) return patchRedirect.result as HitRecordViewHolder
            return HitRecordViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.web_debugger_adapter_offline_res_hit_record, parent, false
                )
            )
        }

        /**
         * Passes a possibly null record through; bind then leaves the row unchanged when it gets
         * null.
         */
        override fun onBindViewHolder(holder: HitRecordViewHolder, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(holder, position),
                    this,
                    changeQuickRedirect,
                    false,
                    31948,
                    arrayOf(
                        HitRecordViewHolder::class.java as Class<*>,
                        Int::class.javaPrimitiveType as Class<*>
                    ),
                    Void.TYPE as Class<*>
                ).isSupported
            )  { return }
            holder.bind(position, records?.get(position))
        }

        /**
         * Not routed through the proxy, so it always reports the size of the array stored by
         * updateRecords.
         */
        override fun getItemCount(): Int {
            return records?.size ?: 0
        }

        /**
         * Each nested class has its own changeQuickRedirect, which shadows the fragment's field
         * inside that class.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Looks up all five child views once at construction so bind only assigns text.
     */
    class HitRecordViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val indexView: TextView = item.findViewById(R.id.index)
        private val bizidVersionView: TextView = item.findViewById(R.id.bizid_version)
        private val resUrlView: TextView = item.findViewById(R.id.res_url)
        private val costTimeView: TextView = item.findViewById(R.id.costTime)
        private val hitTimeView: TextView = item.findViewById(R.id.hitTime)

        @SuppressLint("SetTextI18n")
        fun bind(index: Int, record: ResLoadInfo?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(index, record),
                    this,
                    changeQuickRedirect, false, 31951,
                    arrayOf(
                        Int::class.javaPrimitiveType as Class<*>,
                        ResLoadInfo::class.java
                    ),
                    Void.TYPE as Class<*>
                ).isSupported
            ) return
            // A null record returns before any text is set, so a recycled row keeps what it showed
            // before.
            if (record == null) return
            // Positions are shown 1-based: position 0 displays "#1".
            indexView.text = "#${index + 1}"
            resUrlView.text = record.resUrl
            // Shows bizId and version joined by a slash, for example bizId a with version 3 gives
            // "a/3".
            bizidVersionView.text = "${record.bizId}/${record.version}"
            costTimeView.text = "耗时：${record.startTime}毫秒"
            hitTimeView.text = TimeFormats.format(record.endTime)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The Boolean goes into the argument array as a Byte, 1 for checked and 0 for unchecked.
         */
        private fun onOfflineSwitchChanged(view: CompoundButton, checked: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(view, (if (checked) 1 else 0).toByte()),
                    null,
                    changeQuickRedirect,
                    true,
                    31941,
                    arrayOf(
                        CompoundButton::class.java,
                        Boolean::class.javaPrimitiveType as Class<*>
                    ),
                    Void.TYPE as Class<*>
                ).isSupported
            ) return
            // The click is tracked before the setting is written, and the switch state itself is
            // not reverted if the write has no effect.
            AutoTrackClick.autoTrackOnCheckedChanged(view, checked)
            WebResourceManager.setOfflineEnabled(checked)
        }

        /**
         * The toast reads "删除成功" unless WebResourceManager.isAvailable() is false, in which case
         * it reads "删除失败".
         */
        private fun onClearOfflineResourcesClick(
            instance: WebResourceDebuggerFragment,
            view: View
        ) {
            // Each click handler calls onClickEventExit on both the patched return path and the
            // normal path, so every enter is paired with an exit.
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any>(instance, view),
                    null,
                    changeQuickRedirect,
                    true,
                    31942,
                    arrayOf(
                        WebResourceDebuggerFragment::class.java as Class<*>,
                        View::class.java as Class<*>
                    ),
                    Void.TYPE as Class<*>
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            var tips = "删除成功"
            if (!WebResourceManager.isAvailable()) {
                tips = "删除失败"
            }
            Toast.makeText(instance.context, tips, Toast.LENGTH_SHORT).show()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Reloads the list from WebResourceDebugger without changing the stored records.
         */
        private fun onRefreshHitRecordsClick(
            instance: WebResourceDebuggerFragment,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any>(instance, view),
                    null,
                    changeQuickRedirect,
                    true,
                    31943,
                    arrayOf(
                        WebResourceDebuggerFragment::class.java as Class<*>,
                        View::class.java as Class<*>
                    ),
                    Void.TYPE as Class<*>
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            instance.refreshHitRecords()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Removes this container's stored records first, then reloads, so the list and the header
         * count both drop to zero.
         */
        private fun onClearHitRecordsClick(
            instance: WebResourceDebuggerFragment,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any>(instance, view),
                    null,
                    changeQuickRedirect,
                    true,
                    31944,
                    arrayOf(
                        WebResourceDebuggerFragment::class.java as Class<*>,
                        View::class.java as Class<*>
                    ),
                    Void.TYPE as Class<*>
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            WebResourceDebugger.removeRecords(instance.plugin.webContainerLayout.uniqueId)
            instance.refreshHitRecords()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Called on every 500 ms tick of refreshJob and only forwards to the instance's
         * refreshConfigViews.
         */
        @JvmStatic
        private fun refreshConfigViewsOnTick(instance: WebResourceDebuggerFragment) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(instance),
                    null,
                    changeQuickRedirect,
                    true,
                    31945,
                    arrayOf(WebResourceDebuggerFragment::class.java as Class<*>),
                    Void.TYPE as Class<*>
                ).isSupported
            ) return
            instance.refreshConfigViews()
        }

    }

}
