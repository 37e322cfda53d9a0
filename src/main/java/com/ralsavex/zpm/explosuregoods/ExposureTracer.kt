/*
 * Collects item exposures for one view and reports them in batches through the containers
 * registered in `containers`. `onExposure` queues each record whose position is non-negative into
 * a pending set and notifies the listener. `onIntercept` skips a record that is already pending or
 * already reported by any container. `trackExposure` resolves the page URL and query once, then
 * passes the pending set to every container. Each container's list is turned into a parameter map
 * by the listener and sent to `ClientLogReporter`. Finally the pending set is cleared and the
 * reporter is flushed.
 */
package com.ralsavex.zpm.explosuregoods

import android.view.View
import com.ralsavex.autotrack.sdk.ActivityResolver
import com.ralsavex.zpm.ClientLogReporter
import com.ralsavex.zpm.Logger
import com.ralsavex.zpm.createTagLogger
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.ZpmSettings
import com.ralsavex.zpm.explosuregoods.calculator.ExposureCalculatorBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class  ExposureTracer{
    private var enable = false

    var calculator: ExposureCalculatorBase? = null
    private var listener: ExposureCallbacks.ExposureReporter? = null



    /**
     * Holds records exposed since the last `trackExposure`; because it is a hash set, equal
     * records are kept only once.
     */
    private val pendingExposures: HashSet<ExposureRecord> by lazy {
        HashSet<ExposureRecord>()
    }

    private val logger:Logger by lazy{
        createTagLogger("ExplosureGoods")

    }

    /**
     * Insertion order is kept, so containers report in the order they were added.
     */
    private val containers: MutableMap<String, SectionRecorder> = LinkedHashMap()
    private var view: View? = null

    private var pageUrl: String? = null
    private var pageQuery: String? = null
    /**
     * A record with a negative position is only logged; it is never queued or passed to the
     * listener.
     */
    private fun onExposure( exposedView:View,item: Any?, record: ExposureRecord) {

        if (record.position >= 0) {
            listener?.onItemExposed(exposedView,item,record)
            ExposureCallbacks.dispatchInfoIdExposed(record.infoId)
            pendingExposures.add(record)
            // For example, with `pageLimit` 20, the 21st distinct pending record triggers a report
            // at once, which empties the set.
            if (pendingExposures.size > ZpmSettings.pageLimit) {
                trackExposure()
            }
        }

        if(ZPMManager.isEnabled())
        logger.log("onExposure $record")

    }

    // An item is skipped while it is pending or already reported by a container
    private fun onIntercept(record: ExposureRecord): Boolean {
        // Duplicates are judged by ExposureRecord equality and hash.
        if (pendingExposures.contains(record)) return true
        containers.values.forEach {
            if (it.reportedExposures.contains(record)) return true
        }
        return false
    }

    /**
     * Both values are looked up from the activity hosting `view` and cached; while a lookup yields
     * null, it is retried on the next call.
     */
    private fun initPageInfo() {
        if (this.pageUrl == null) {
            val activity = ActivityResolver.instance.findActivity(this.view)
            val pageState = ZPMManager.getPageState(activity)
            val pageInfo = pageState?.lastStep()
            this.pageUrl = pageInfo?.pageId
        }
        if (ZPMManager.isEnabled())
        {
            val pageUrl1 = pageUrl

        }

        if (this.pageQuery == null) {
            val activity = ActivityResolver.instance.findActivity(this.view)
            val pageState = ZPMManager.getPageState(activity)
            val lastStep = pageState?.lastStep()
            val pageInfo = ZPMManager.findPageInfo(activity, lastStep?.page)
            if (pageInfo?.pageQuery.isNullOrEmpty().not()) {


                // The query reaches only the containers present when it is first found; once
                // `pageQuery` is cached, this branch no longer runs.
                containers.entries.forEach {
                    it.value.params["pagequery"] = pageInfo?.pageQuery ?: ""
                }
                this.pageQuery = pageInfo?.pageQuery ?: ""
            }
        }
    }

    /**
     * Without a calculator, the position passes through unchanged.
     */
    private fun adjustPosition(position: Int): Int {
        calculator?.let {
            return it.getAdjustedPosition(position)
        }
        return position
    }

    fun trackExposure() {
        if (!enable || pendingExposures.isEmpty()) return

        initPageInfo()

        containers.entries.forEach {
            // The first lambda returns null unless the list is non-empty and a listener exists;
            // the second lambda logs and sends whatever map the first one built.
            it.value.reportExposures(pendingExposures, { list ->
                val listenerParams: MutableMap<String, String>? = null
                var callback = listener
                var params = listenerParams
                if (list.isNotEmpty() && callback != null) {
                    params = LinkedHashMap()
                    callback.reportExposures(
                        list.map { adjustPosition(it.position) }, list, params!!
                    )
                }
                params
            }, { params ->
                logger.log("traceExposure explosureGoods $params")

                ClientLogReporter.instance.reportWithMap(
                    "explosureGoods", pageUrl, params
                )
            })
        }
        // Clearing happens only after every container has seen the same pending set.
        pendingExposures.clear()

        // The flush is launched as a coroutine on the main dispatcher rather than run inline.
        GlobalScope.launch(Dispatchers.Main) {
            ClientLogReporter.instance.flush()
        }
    }


}
