/*
 * Holds a section's tracking params and the set of records it has already reported.
 * reportExposures keeps the pending records of this section that have non-negative positions and
 * sorts them by position. It joins their positions, infoIds and optional tag names and metric maps
 * into '&'-separated lists and writes them into params. It then calls report with params and
 * removes any one-off extra keys afterwards, so params must be assigned before reportExposures
 * runs.
 */
package com.ralsavex.zpm.explosuregoods

import com.ralsavex.zpm.ZPMManager

/**
 * 区块数据管理类，维护已上报的曝光关联记录，以及当前区块的固定参数
 */
class SectionRecorder {

    /**
     * 埋点参数，在发送埋点前对必要的参数进行更新
     */
    lateinit var params: MutableMap<String, String>
    private lateinit var sectionId: String
    private val reportedExposuresLazy = lazy(ReportedExposuresInitializer)
    private var rstMark: Long = 0

    /**
     * 已经上报过的曝光记录
     */
    val reportedExposures: HashSet<ExposureRecord>
        get() = reportedExposuresLazy.value

    private fun checkStatus() {
        if (!ZPMManager.isEnabled()) {
            return
        }
        val invalidRstMark = rstMark < 0
        if (!invalidRstMark) {
        }
    }

    /**
     * 上报区块相关的曝光数据，上报后的记录会添加到 [reportedExposures] 中
     *
     * @param pendingExposures 本次上报要发送的曝光数据，形式是一个 [ExposureRecord] 的集合
     * @param extraTrace 用于获取临时的曝光上报参数的回调，返回的参数仅添加到本次埋点里，上报后即移除
     * @param report 用于完成上报逻辑的回调，其中参数是当前需要上报的曝光数据的参数，位于 [params] 中
     */
    fun reportExposures(
        pendingExposures: HashSet<ExposureRecord>,
        extraTrace: (List<ExposureRecord>) -> MutableMap<String, String>?,
        report: (MutableMap<String, String>) -> Unit
    ) {
        checkStatus()
        val sortedList = pendingExposures
            .filter { it.position >= 0 && it.sectionId == sectionId }
            .sortedBy { it.position }
        if (sortedList.isEmpty()) {
            return
        }
        val extraParams = extraTrace(sortedList)

        val indexBuilder = StringBuilder()
        val goodsListBuilder = StringBuilder()
        // Whether the tag and metric-map lists appear is decided over all pending records,
        // including ones filtered out. A missing value appends an empty string so the lists stay
        // aligned; e.g. tags a, null, b give a&&b.
        val tagNameBuilder = if (pendingExposures.any { it.tagName != null }) StringBuilder() else null
        val bizMetricMapBuilder =
            if (pendingExposures.any { !it.businessMetricMap.isNullOrEmpty() }) StringBuilder() else null
        sortedList.forEach {
            // Every entry after the first is preceded by '&' in every active list.
            if (indexBuilder.isNotEmpty()) {
                indexBuilder.append('&')
                goodsListBuilder.append('&')
                tagNameBuilder?.append('&')
                bizMetricMapBuilder?.append('&')
            }
            indexBuilder.append(it.position)
            goodsListBuilder.append(it.infoId)
            tagNameBuilder?.append(it.tagName ?: "")
            bizMetricMapBuilder?.append(it.businessMetricMap ?: "")
            // Duplicates under ExposureRecord equality are stored only once.
            reportedExposures.add(it)
        }
        params["indexList"] = indexBuilder.toString()
        params["goodsList"] = goodsListBuilder.toString()
        params["rstmark"] = rstMark.toString()
        tagNameBuilder?.let {
            val tagNameList = it.toString()
            params["tagName"] = tagNameList
        }
        // Removing the key when no list is built keeps an earlier call's list out of this report.
        if (bizMetricMapBuilder != null) {
            val bizMetricMapList = bizMetricMapBuilder.toString()
            params["businessMetricMapList"] = bizMetricMapList
        } else {
            params.remove("businessMetricMapList")
        }
        extraParams?.let {
            params.putAll(it)
        }
        report(params)
        // Extra keys override computed keys of the same name, and they are removed after report,
        // including any computed key they replaced.
        extraParams?.let {
            for (key in extraParams.keys) {
                params.remove(key)
            }
        }
    }
}
