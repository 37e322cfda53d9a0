/*
 * Collects per-container offline resource load records and shows them as a debugger plugin tab.
 * Once register() is called, the companion's listener gets WebResMonitor events, finds the owning
 * WebContainerLayout on the main thread and appends each record to a list keyed by that
 * container's uniqueId. The plugin instance reads these lists to decide whether it is available.
 * The lifecycle callback drops a container's lists on ON_DESTROY, and unregister() detaches both
 * listeners and clears every map.
 */
package com.ralsavex.module.webview.debugger.plugin

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.WebDebugger
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView
import com.ralsavex.module.zzwebresource.common.monitor.PageLoadTiming
import com.ralsavex.module.zzwebresource.common.monitor.ResLoadInfo
import com.ralsavex.module.zzwebresource.common.monitor.WebResMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 离线包统计插件
 *
 */
class WebResourceDebugger(host: PluginHost, webContainerLayout: WebContainerLayout) :
    DebuggerPlugin(host, webContainerLayout) {

    override fun getTitle(): String {
        return "离线包"
    }

    override fun getSortOrder(): Int {
        return 200
    }

    override fun isAvailable(): Boolean {
        // True only when at least one resource record exists for this container; an id with no
        // entry gives null, which maps to false.
        return getSortedRecords(webContainerLayout.uniqueId)
            ?.isNotEmpty() ?: false
    }

    override fun createFragment(): IWebDebuggerFragment {
        return newFragment()
    }

    fun newFragment(): WebResourceDebuggerFragment {
        return WebResourceDebuggerFragment(this)
    }


    // Orders offline hit records by their recorded time
    private class HitRecordComparator : Comparator<ResLoadInfo> {
        override fun compare(o1: ResLoadInfo, o2: ResLoadInfo): Int {
            // sortedWith is a stable sort, so records with equal endTime keep the order in which
            // they were added.
            return compareValues(o1.endTime, o2.endTime)
        }
    }


    companion object {
        private val offlineRecords = mutableMapOf<String, MutableList<ResLoadInfo>>()

        private val skeletonRecords = mutableMapOf<String, MutableList<PageLoadTiming>>()

        fun getSortedRecords(uniqueId: String): List<ResLoadInfo>? {
            // Returns a new sorted list, so callers never reorder the stored list; null when
            // nothing was recorded for the id.
            return offlineRecords[uniqueId]?.sortedWith(HitRecordComparator())
        }

        fun removeRecords(uniqueId: String) {
            // Only resource records are removed; skeleton records for the id remain until
            // ON_DESTROY or unregister().
            offlineRecords.remove(uniqueId)
        }

        fun register() {
            WebResMonitor.addListener(webResMonitorListener)
            WebLifecycleMonitor.addCallback(lifecycleListener)
        }

        fun unregister() {
            WebResMonitor.removeListener(webResMonitorListener)
            WebLifecycleMonitor.removeCallback(lifecycleListener)
            offlineRecords.clear()
            skeletonRecords.clear()
        }

        val webResMonitorListener: WebResMonitor.Listener = object : WebResMonitor.Listener {
            override fun onResourceLoaded(webView: WebView, hitRecord: ResLoadInfo) {
                // Every write runs on the main dispatcher, so the shared maps are changed from one
                // thread only.
                GlobalScope.launch(Dispatchers.Main) {
                    val layout = WebDebugger.findContainerLayout(webView)
                    // A record whose view has no enclosing container is dropped.
                    layout?.uniqueId?.let {
                        // The first record for an id creates its list, and later records for the
                        // same id append to it.
                        offlineRecords.getOrPut(it) { mutableListOf() }.add(hitRecord)
                    }
                }
            }

            override fun onSkeletonShown(skeletonView: SkeletonView, hitRecord: PageLoadTiming) {
                GlobalScope.launch(Dispatchers.Main) {
                    val layout = WebDebugger.findContainerLayout(skeletonView)
                    layout?.uniqueId?.let {
                        skeletonRecords.getOrPut(it) { mutableListOf() }.add(hitRecord)
                    }
                }
            }
        }

        private val lifecycleListener = object : WebLifecycleMonitor.LifecycleCallback {
            override fun onLifecycleEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event) {
                when (event) {
                    // Other lifecycle events are ignored, so a container's records last until it
                    // is destroyed.
                    Lifecycle.Event.ON_DESTROY -> {
                        offlineRecords.remove(webContainerLayout.uniqueId)
                        skeletonRecords.remove(webContainerLayout.uniqueId)
                    }
                    else -> {}
                }
            }
        }
    }
}
