package com.ralsavex.zpm.zpmheat.bean

import androidx.annotation.Keep

/**
 * What the heat-map panel shows for a page: the dates, how sections are matched (type: sortId,
 * sectionId or sortName), whether tapping a section shows its details (isClick), which stat labels
 * to show (positionList, indices into the label list) and the app version range.
 */
@Keep
data class HeatConfigInfo(
    val pageId: String,
    val startDate: String,
    val endDate: String,
    val type: String,
    val isClick: Boolean,
    val positionList: List<Int>? = null,
    val minVersion: String? = null,
    val maxVersion: String? = null
) {
    /** Query parameters of the heat request; unset version bounds are left out. */
    fun toMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["pageId"] = pageId
        map["startDate"] = startDate
        map["endDate"] = endDate
        map["type"] = type
        minVersion?.let { map["minVersion"] = it }
        maxVersion?.let { map["maxVersion"] = it }
        return map
    }
}
