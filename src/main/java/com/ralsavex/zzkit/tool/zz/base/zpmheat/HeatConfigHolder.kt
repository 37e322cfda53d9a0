/*
 * Holds one process-wide heat query config and a thread-safe map of loaded heat data keyed by page
 * id. The config is built lazily from the first activity passed to getHeatConfig, with yesterday
 * as both start and end date, and later replaced through updateConfig. Callers use the map to skip
 * repeat requests for a page and clear it when updateConfig reports a change.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat

import android.app.Activity
import com.ralsavex.zpm.zpmheat.HeatHelper
import com.ralsavex.zpm.zpmheat.bean.HeatConfigInfo
import com.ralsavex.zpm.zpmheat.bean.HeatInfo
import java.util.concurrent.ConcurrentHashMap

object HeatConfigHolder {
    private var config: HeatConfigInfo? = null

    /**
     * Takes today minus one calendar day and formats it as year-month-day in the default locale.
     */
    private fun yesterdayDate(): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.add(java.util.Calendar.DATE, -1)
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    private val pageInfoMap = ConcurrentHashMap<String, HeatInfo>()

    fun getPageInfoMap() = pageInfoMap

    fun getHeatConfig(activity: Activity): HeatConfigInfo {
        if (config == null) {
            val heatHelper = HeatHelper
            // The page id falls back to "0" when none is found. The two entries are each label's
            // position in getStatLabels, so a label that is not in the list gives -1.
            config = HeatConfigInfo(heatHelper.getPageIdFromActivity(activity) ?: "0",
                yesterdayDate(), yesterdayDate(), "sectionId", false, listOf(
                    heatHelper.getStatLabels().indexOf("点击率"),
                    heatHelper.getStatLabels().indexOf("点击人次")
                )
            )
        }
        return config!!
    }

    // Stores the new config and reports whether any of the query parameters changed
    fun updateConfig(newConfig: HeatConfigInfo?): Boolean {
        var isChanged = false
        if (newConfig != null) {
            // Only type, both dates and both version bounds count, so a change to pageId, the
            // compare flag or the checked positions alone returns false. With no config held, each
            // field is compared against null.
            isChanged = (newConfig.type != config?.type || newConfig.endDate != config?.endDate || newConfig.startDate != config?.startDate || newConfig.minVersion != config?.minVersion || newConfig.maxVersion != config?.maxVersion)
        }
        // Storing null returns false, and the next getHeatConfig call rebuilds the default.
        config = newConfig
        return isChanged
    }
}
