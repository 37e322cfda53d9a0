/*
 * Builds string parameter maps for analytics events (area exposure, close clicks, popup clicks and
 * shows, picture previews and old-style zpm clicks) and passes each map to
 * ClientLogReporter.reportWithMap with an event name and a page id. Methods that take an activity
 * first resolve a host through PageAnnotationUtils.findPageHost and read page info, annotation or
 * name from that host; the ForPage variants take the page name directly. No state is kept between
 * calls, and each call builds a new map, where a later write to a key replaces an earlier one.
 */
package com.ralsavex.zpm.buz

import android.text.TextUtils
import com.ralsavex.zpm.AbTestGroups
import com.ralsavex.zpm.ClientLogReporter
import com.ralsavex.zpm.PageCommonParams

object ZpmTracker {

    /** The object itself, for Java callers that reach it as ZpmTracker.instance. */
    @JvmField
    val instance: ZpmTracker = this

    /**
     * The map is always built, but it is sent only when the host has a page annotation, whose id
     * becomes the page id. Later writes win: the sectionId argument, then the page's pagequery,
     * subpageID and extra entries, then postid and isdot, then extraCustomParams. For example, a
     * page extra of sectionId "5" replaces the sectionId taken from areaExposureCommonParams.
     */
    fun trackAreaExposure(activity: Any?, areaExposureCommonParams: AreaExposureCommonParams?) {
        // The sectionId entry is present even when its value is null, because the map's values are
        // nullable strings.
        val areaExpoMap = mutableMapOf("sectionId" to areaExposureCommonParams?.getSectionId())
        // 曝光事件绑定到宿主中
        val hostActivity = PageAnnotationUtils.findPageHost(activity)
        val pageCommonParams: PageCommonParams? = PageAnnotationUtils.getPageInfo(hostActivity)
        pageCommonParams?.let {
            if (!it.pageQuery.isNullOrEmpty()) {
                areaExpoMap["pagequery"] = it.pageQuery
            }
            if (!it.subpageID.isNullOrEmpty()) {
                areaExpoMap["subpageID"] = it.subpageID
            }
            it.extra?.forEach { entry ->
                areaExpoMap[entry.key] = entry.value
            }
        }
        // If areaExposureCommonParams is null, the safe call yields null, so postid is not added;
        // isdot below follows the same rule.
        if (!areaExposureCommonParams?.getPostid().isNullOrEmpty()) {
            areaExpoMap["postid"] = areaExposureCommonParams?.getPostid()
        }
        if (!areaExposureCommonParams?.getIsdot().isNullOrEmpty()) {
            areaExpoMap["isdot"] = areaExposureCommonParams?.getIsdot()
        }
        areaExposureCommonParams?.getExtraCustomParams()?.let { if (it.isNotEmpty()) areaExpoMap.putAll(it) }
        val pageId =
            PageAnnotationUtils.getPageAnnotation(hostActivity)
        pageId?.let {
            ClientLogReporter.reportWithMap(
                "Areaexposure",
                pageId = it.id,
                params = areaExpoMap
            )
        }
    }

    @JvmOverloads
    fun trackClickClose(
        pageId: String,
        sectionId: String?,
        sortId: Int? = 0,
        extras: Map<String, String>? = null
    ) {
        val params = mutableMapOf(
            "sectionId" to sectionId,
            "sortId" to sortId.toString()
        )
        // Extras are added after the base entries, so an extras key named sectionId or sortId
        // replaces them.
        extras?.let { params.putAll(it) }
        ClientLogReporter.reportWithMap("clickClose", pageId, params)
    }

    /**
     * The event is sent only when the host resolves to a non-null page name, which is used as the
     * page id. extraMap is applied first, so it can replace popupname, popuptype, sortId or
     * sortName, while pagequery, sectionId and ABContent written afterwards replace any of the
     * same keys from extraMap.
     */
    @JvmOverloads
    fun trackPopupClick(
        activity: Any?,
        popupName: String?,
        popupType: String?,
        sortId: Int? = 0,
        sortName: String? = null,
        extraMap: Map<String, String>? = null,
        sectionId: String? = null,
        abTestGroups: AbTestGroups? = null
    ) {
        val params = mutableMapOf(
            "popupname" to popupName,
            "popuptype" to popupType,
            "sortId" to sortId.toString(),
            "sortName" to sortName
        )
        extraMap?.let {
            params.putAll(it)
        }
        // 曝光事件绑定到宿主中
        val hostActivity = PageAnnotationUtils.findPageHost(activity)

        val pageCommonParams: PageCommonParams? = PageAnnotationUtils.getPageInfo(hostActivity)
        pageCommonParams?.let {
            if (!it.pageQuery.isNullOrEmpty()) {
                params["pagequery"] = it.pageQuery
            }
        }
        // A null or empty sectionId writes nothing, so a sectionId supplied in extraMap is kept in
        // that case.
        if (!sectionId.isNullOrEmpty()) {
            params["sectionId"] = sectionId
        }
        // ABContent takes the text form of abTestGroups and is skipped when that text is empty.
        if (abTestGroups != null && !TextUtils.isEmpty(abTestGroups.toString())) {
            params["ABContent"] = abTestGroups.toString()
        }
        val pageName = PageAnnotationUtils.getPageName(hostActivity)
        pageName?.let {
            ClientLogReporter.reportWithMap(
                "PopupClick",
                pageId = it,
                params = params
            )
        }
    }

    /**
     * No host lookup is done here, so pagequery is never added, and a null pageName means nothing
     * is reported.
     */
    @JvmOverloads
    fun trackPopupClickForPage(
        pageName: String?,
        popupName: String?,
        popupType: String?,
        sortId: Int? = 0,
        sortName: String? = null,
        extraMap: Map<String, String>? = null,
        sectionId: String? = null
    ) {
        val params = mutableMapOf(
            "popupname" to popupName,
            "popuptype" to popupType,
            "sortId" to sortId.toString(),
            "sortName" to sortName
        )
        extraMap?.let { params.putAll(it) }
        if (!sectionId.isNullOrEmpty()) {
            params["sectionId"] = sectionId
        }
        pageName?.let {
            ClientLogReporter.reportWithMap(
                "PopupClick",
                pageId = it,
                params = params
            )
        }
    }

    /**
     * This follows trackPopupClick but sends no sortId or sortName. It uses the same order of
     * writes, in which pagequery, sectionId and ABContent replace extraMap values.
     */
    @JvmOverloads
    fun trackPopupShow(
        activity: Any?,
        popupName: String?,
        popupType: String?,
        extraMap: Map<String, String>? = null,
        sectionId: String? = null,
        abTestGroups: AbTestGroups? = null
    ) {
        val params = mutableMapOf(
            "popupname" to popupName,
            "popuptype" to popupType
        )
        extraMap?.let {
            params.putAll(it)
        }
        // 曝光事件绑定到宿主中
        val hostActivity = PageAnnotationUtils.findPageHost(activity)

        val pageCommonParams: PageCommonParams? = PageAnnotationUtils.getPageInfo(hostActivity)
        pageCommonParams?.let {
            if (!it.pageQuery.isNullOrEmpty()) {
                params["pagequery"] = it.pageQuery
            }
        }
        if (!sectionId.isNullOrEmpty()) {
            params["sectionId"] = sectionId
        }
        if (abTestGroups != null && !TextUtils.isEmpty(abTestGroups.toString())) {
            params["ABContent"] = abTestGroups.toString()
        }
        val pageName = PageAnnotationUtils.getPageName(hostActivity)
        pageName?.let {
            ClientLogReporter.reportWithMap(
                "PopupShow",
                pageId = it,
                params = params
            )
        }

    }

    /**
     * This is the page-name form of trackPopupShow: there is no pagequery, and a null pageName
     * drops the event.
     */
    @JvmOverloads
    fun trackPopupShowForPage(
        pageName: String?,
        popupName: String?,
        popupType: String?,
        extraMap: Map<String, String>? = null,
        sectionId: String? = null
    ) {
        val params = mutableMapOf(
            "popupname" to popupName,
            "popuptype" to popupType
        )
        extraMap?.let { params.putAll(it) }
        if (!sectionId.isNullOrEmpty()) {
            params["sectionId"] = sectionId
        }
        pageName?.let {
            ClientLogReporter.reportWithMap(
                "PopupShow",
                pageId = it,
                params = params
            )
        }
    }

    /**
     * The section, sort id and sort name are fixed values. extraParams is added last, so it can
     * replace any of them, including pictureUrl. A null pictureIndex stays null rather than
     * becoming text.
     */
    fun trackPicturePreview(
        pageId: String?,
        pictureUrl: String?,
        pictureName: String?,
        pictureIndex: Int?,
        extraParams: Map<String, String>?
    ) {
        val params = LinkedHashMap<String, String?>()
        params["sectionId"] = "430"
        params["sortId"] = "0"
        params["sortName"] = "大图预览"
        params["pictureUrl"] = pictureUrl
        params["pictureName"] = pictureName
        params["pictureIndex"] = pictureIndex?.toString()
        extraParams?.let { params.putAll(it) }
        ClientLogReporter.reportWithMap(
            "picturePreview",
            pageId = pageId,
            params = params
        )
    }

    /**
     * 旧规范zpm，请使用新规范的trackSingleClick
     * */
    @Deprecated("旧规范zpm不推荐使用。请使用新规范的trackSingleClick")
    fun trackZpmClick(
        pageId: String,
        sectionId: String,
        sortId: Int,
        sortName: String?,
        extras: Map<String, String>?
    ) {
        // LinkedHashMap keeps the insertion order of the entries, and extras added last can
        // replace sectionId, sortId or sortName.
        val params = LinkedHashMap<String, String?>()
        params["sectionId"] = sectionId
        params["sortId"] = sortId.toString()
        params["sortName"] = sortName
        extras?.let { params.putAll(it) }
        ClientLogReporter.reportWithMap(
            "zpmclick",
            pageId = pageId,
            params = params
        )
    }

    /**
     * 旧规范zpm，请使用新规范的trackSingleClick
     * */
    @Deprecated("旧规范zpm不推荐使用。请使用新规范的trackSingleClick")
    fun trackZpmClickNoName(
        pageId: String,
        sectionId: String,
        sortId: Int,
        extras: Map<String, String>?
    ) {
        val params = LinkedHashMap<String, String?>()
        params["sectionId"] = sectionId
        params["sortId"] = sortId.toString()
        // params is never null here, so the block runs whenever extras is non-null. The result
        // matches trackZpmClick except that it has no sortName entry.
        params?.let { pm ->
            extras?.let { pm.putAll(it) }
        }
        ClientLogReporter.reportWithMap(
            "zpmclick",
            pageId = pageId,
            params = params
        )
    }
}
