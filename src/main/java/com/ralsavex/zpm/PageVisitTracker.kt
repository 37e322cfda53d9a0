/*
 * Tracks page visits for analytics. It reads and writes tracking extras on Intents, keeps an
 * ordered list of steps per Activity, and reports show events ("zpmshow") and stay-duration events
 * ("LengthOfStay") through ClientLogReporter. It also finds tracking config tagged on a view or
 * its ancestors. A page is any object whose class carries ZPMPage, and the page-step, timing and
 * report methods ignore objects without it. bringPageToFront is the main path: it snapshots the
 * referrer, rotates the step list, reports Fragment durations, reports the show event and then
 * starts timing the page again.
 */
package com.ralsavex.zpm

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.ralsavex.zpm.manager.PageInfoManager
import kotlin.math.roundToInt

/**
 * Has no fields of its own. Start times and per-page params live in maps the caller passes in, and
 * page state comes from ZPMManager and PageInfoManager.
 */
internal object PageVisitTracker {

    /**
     * 从intent中获取pageid
     */
    fun getPageIdFromIntent(activity: Activity?): String? {
        if (activity != null) {
            val intent = activity.intent
            if (intent != null) {
                // Returns null when the Activity was started without this extra.
                return intent.getStringExtra("setWebViewPageId_pageId")
            }
        }
        return null
    }

    /**
     * 从Intent中获取zpm参数
     *
     * @param intent 意图
     */
    fun getZpmFromIntent(intent: Intent?): String? {
        return intent?.extras?.getString("__zpm")
    }

    /**
     * Activity启动，给intent设置zpm参数
     *
     * @param intent 意图
     * @param zpm zpm
     * @param refPageQuery 引用页面参数
     * @param refSubpageID 引用操作位id
     */
    fun putZpmExtras(intent: Intent?, zpm: String?, refPageQuery: String?, refSubpageID: String?) {
        intent?.apply {
            // A null or empty zpm is stored as the literal "none", so getZpmFromIntent on the
            // target returns "none" rather than null.
            putExtra("__zpm", if (zpm.isNullOrEmpty()) "none" else zpm)
            // The reference extras are written only when non-empty, so fillRefParamsFromIntent
            // never overwrites a stored value with an empty one.
            if (refPageQuery.isNullOrEmpty().not()) {
                putExtra("refpagequery", refPageQuery)
            }
            if (refSubpageID.isNullOrEmpty().not()) {
                putExtra("refsubpageID", refSubpageID)
            }
        }
    }

    /**
     * 记录引用页面参数
     *
     * @param activity 跳转的目标页
     */
    fun fillRefParamsFromIntent(activity: Activity, pageParamsMap: MutableMap<Any?, PageCommonParams?>) {
        val extras = activity.intent?.extras
        val refPageQuery = extras?.getString("refpagequery")
        val refSubpageID = extras?.getString("refsubpageID")
        // The entry is keyed by the Activity instance and created on first use. Fields already set
        // are kept unless the Intent supplies non-empty replacements.
        if (pageParamsMap[activity] == null) {
            pageParamsMap[activity] = PageCommonParams()
        }
        if (!refPageQuery.isNullOrEmpty()) {
            pageParamsMap[activity]?.refPageQuery = refPageQuery
        }
        if (!refSubpageID.isNullOrEmpty()) {
            pageParamsMap[activity]?.refSubpageID = refSubpageID
        }
    }

    /**
     * 把页面加入所在Activity的页面栈
     */
    fun attachPage(activity: Activity?, page: Any?) {
        // An unannotated page, a null Activity or an Activity with no page state is skipped
        // without any error.
        val pageAnnotation = getPageAnnotation(page)
        if (activity != null && pageAnnotation != null) {
            val pageState = ZPMManager.getPageState(activity)
            if (pageState != null) {
                val pageBox = PageBox.Factory.create(pageAnnotation, page)
                pageState.steps.add(pageBox)
            }
        }
    }

    fun detachPage(activity: Activity?, page: Any?) {
        val pageAnnotation = getPageAnnotation(page)
        if (activity != null && pageAnnotation != null) {
            // page!! cannot throw here, because a non-null annotation means page was non-null.
            ZpmTracer.trace("tryToDetachPage -> pageId:${pageAnnotation.id} pageLevel:${pageAnnotation.level} page:${page!!.javaClass.name}")
            val pageState = ZPMManager.getPageState(activity)
            if (pageState != null) {
                // The box is built from the annotation alone, without the page instance, so
                // removal depends on how PageBox equality matches boxes. removePageInfo below runs
                // even when no page state exists.
                val pageBox = PageBox.Factory.create(pageAnnotation)
                pageState.steps.remove(pageBox)
            }
            ZPMManager.removePageInfo(page)
        }
    }

    fun bringPageToFront(activity: Activity?, page: Any?, pageAppearTimeMap: MutableMap<Any?, Long?>, refParams: ParamSnapshot, pageParamsMap: MutableMap<Any?, PageCommonParams?>) {
        val pageAnnotation = getPageAnnotation(page)
        if (activity != null && pageAnnotation != null) {
            // The referrer is snapshotted only once exposure tracking is enabled. The first call
            // enables it at the end of this block.
            if (ZPMManager.exposureTracker.isEnabled()) {
                fillRefParams(activity, refParams, pageParamsMap)
            }
            ZpmTracer.trace("bringPageToFront -> pageId:${pageAnnotation.id} pageLevel:${pageAnnotation.level} page:${page!!.javaClass.name}")
            val pageState = ZPMManager.getPageState(activity)
            if (pageState != null) {
                val linkedList = pageState.steps
                // Rotates the list until the first box whose pageId matches sits at the head,
                // keeping the cyclic order. For example, [A,B,C] with target C becomes [B,C,A] and
                // then [C,A,B], and the third pass leaves C in place. With no match, size
                // rotations bring the list back to its original order.
                val loopSize = linkedList.size
                for (i in 0 until loopSize) {
                    val pop = linkedList.peek()
                    if (pop?.pageId != pageAnnotation.id) {
                        linkedList.addLast(linkedList.pop())
                    }
                }
                // Every Fragment step is collected, including the target. reportDuration skips
                // pages whose start time is missing or 0, so only Fragments that are currently
                // being timed produce events.
                val fromsToReport = ArrayList<PageBox>()
                for (r in linkedList) {
                    val rp = r.page
                    if (rp is Fragment) {
                        fromsToReport.add(r)
                    }
                }
                //上报Fragment的停留时长
                for (from in fromsToReport) {
                    reportDuration(activity, from.page, pageAppearTimeMap)
                }
            }
            //上报页面曝光
            reportPageShow(activity, page, refParams)
            ZPMManager.exposureTracker.setEnabled(true)
        }
        // Runs even when activity is null, so an annotated page is always timed again from this
        // moment.
        recordStartTime(page, pageAppearTimeMap)
    }

    fun recordStartTime(page: Any?, pageAppearTimeMap: MutableMap<Any?, Long?>) {
        val pageAnnotation = getPageAnnotation(page)
        if (page != null && pageAnnotation != null) {
            // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not
            // distort durations.
            pageAppearTimeMap[page] = SystemClock.elapsedRealtime()
            ZpmTracer.trace("recordStartTime -> pageid:${pageAnnotation.id} startTime:${pageAppearTimeMap[page]}")
        }
    }

    fun reportDuration(activity: Activity?, page: Any?, pageAppearTimeMap: MutableMap<Any?, Long?>) {
        val pageAnnotation = getPageAnnotation(page)
        if (page != null && pageAnnotation != null) {
            val startTime = pageAppearTimeMap[page]
            if (startTime != null && startTime > 0) {
                val endTime = SystemClock.elapsedRealtime()
                val eventDurationMs = endTime - startTime
                // Rounds to whole seconds with ties going up. For example, 2499 ms becomes "2" and
                // 2500 ms becomes "3".
                val eventDuration = (eventDurationMs / 1000f).roundToInt().toString()
                val extras = mutableMapOf<String, String?>("eventdurationms" to eventDurationMs.toString(), "eventduration" to eventDuration)

                val pageInfo = ZPMManager.findPageInfo(activity, page)
                if (pageInfo != null) {
                    if (pageInfo.pageQuery.isNullOrEmpty().not()) {
                        extras["pagequery"] = pageInfo.pageQuery
                    }
                    if (pageInfo.subpageID.isNullOrEmpty().not()) {
                        extras["subpageID"] = pageInfo.subpageID
                    }
                    val extra = pageInfo.extra
                    if (extra != null) {
                        // Added last, so any key in extra overwrites the duration, pagequery or
                        // subpageID values set above.
                        extras.putAll(extra)
                    }
                }
                ClientLogReporter.reportWithMap("LengthOfStay", pageAnnotation.id, extras)
                ZpmTracer.trace("reportDuration -> pageId:${pageAnnotation.id} map:${extras}")
                // Resetting to 0 makes the startTime > 0 check block a second report until
                // recordStartTime runs again.
                pageAppearTimeMap[page] = 0L
            }
        }
    }

    fun getPageAnnotation(page: Any?): ZPMPage? {
        // Reads the annotation from the runtime class. A null page or an unannotated class yields
        // null.
        return page?.javaClass?.getAnnotation(ZPMPage::class.java)
    }

    /**
     * 获取[SectionTrackConfig]，没有则尝试获取父控件的
     */
    fun getSectionBox(v: View?): SectionTrackConfig? {
        if (v != null) {
            // Returns the nearest tag found on the view or an ancestor. The search ends with null
            // when a parent is not a View, such as the top of the hierarchy.
            return v.getTag(R.id.view_section_box) as? SectionTrackConfig
                ?: (v.parent as? View)?.let { PageVisitTracker.getSectionBox(it) }
        }
        return null
    }

    /**
     * 获取[PageMeta]，没有则尝试获取父控件的
     */
    fun getSortBox(v: View?): PageMeta? {
        if (v != null) {
            return v.getTag(R.id.view_sort_box) as? PageMeta
                ?: (v.parent as? View)?.let { PageVisitTracker.getSortBox(it) }
        }
        return null
    }

    /**
     * Uses the same walk up the ancestors as getSectionBox, but for the click-params tag.
     */
    fun getClickCommonParams(v: View?): ClickCommonParams? {
        if (v != null) {
            return v.getTag(R.id.view_click_common_params) as? ClickCommonParams
                ?: (v.parent as? View)?.let { PageVisitTracker.getClickCommonParams(it) }
        }
        return null
    }

    fun recordViewVisibility(v: View?) {
        // With ZpmSettings.enabled, isShown is stored, which also requires every ancestor to be
        // visible and the view to be attached. Otherwise only the view's own visibility flag is
        // stored.
        v?.setTag(R.id.view_last_visibility, if (ZpmSettings.enabled) v.isShown else v.visibility == View.VISIBLE)
    }

    fun getLastVisibility(v: View?): Boolean {
        // Returns false when no visibility was ever recorded for the view.
        return (v?.getTag(R.id.view_last_visibility)) as? Boolean ?: false
    }


    fun reportPageShow(activity: Activity?, page: Any?, refParams: ParamSnapshot) {
        val pageAnnotation = getPageAnnotation(page)
        //该页面不生成页面事件
        if ("O1046" == pageAnnotation?.id) {
            return
        }
        // Continues only when ZpmShow.isNotRecorded returns true for this id.
        if (ZPMManager.ZpmShow.isNotRecorded(pageAnnotation?.id).not()) {
            return
        }
        if (activity != null && pageAnnotation != null) {
            // When the app is shown again from the background, the referrer snapshot saved by
            // fillRefParams is restored and no show event is sent.
            if (AppForegroundTracker.isBackShow) {
                refParams.restoreState()
                return
            }

            PageInfoManager.onPageShown(pageAnnotation.id, activity = activity)


            //如果有PageInfo取出pageQuery和pageQuery中的扩展字段
            val pageInfo = ZPMManager.findPageInfo(activity, page)
            val pageState = ZPMManager.getPageState(activity)
            if (pageState != null) {
                val lastStep = pageState.lastStep()
                val extras = mutableMapOf<String, String?>()
                if (pageInfo != null) {
                    val extra = pageInfo.extra
                    if (!extra.isNullOrEmpty()) {
                        // Added first, so the pagequery and subpageID keys set below overwrite
                        // same-named keys from extra. This is the opposite order from
                        // reportDuration.
                        extras.putAll(extra)
                    }
                    if (!pageInfo.pageQuery.isNullOrEmpty()) {
                        extras["pagequery"] = pageInfo.pageQuery
                        PageInfoManager.getCurrentPageInfo()?.pagequery = pageInfo.pageQuery
                    }
                    if (!pageInfo.subpageID.isNullOrEmpty()) {
                        extras["subpageID"] = pageInfo.subpageID
                        PageInfoManager.getCurrentPageInfo()?.subpageID = pageInfo.subpageID
                    }
                }

                // The last step only gates whether referrer fields are added. Their values come
                // from PageInfoManager's previous page.
                if (lastStep != null) {
                    val refPageInfo = PageInfoManager.getPreviousPageInfo()
                    if (refPageInfo != null) {
                        extras["refpagetype"] = refPageInfo.pageId
                        if (!refPageInfo.sectionId.isNullOrEmpty()) {
                            extras["refsectionId"] = refPageInfo.sectionId
                        }
                        if (!refPageInfo.sortId.isNullOrEmpty()) {
                            extras["refsortId"] = refPageInfo.sortId
                        }
                        // These two keys are written even when their values are null. Section and
                        // sort keys, by contrast, are added only when non-empty.
                        extras["refpagequery"] = refPageInfo.pagequery
                        extras["refsubpageID"] = refPageInfo.subpageID

                        // "0" means the current page is on its first open. Any other case,
                        // including a missing current page info, gives "1".
                        extras["isback"] = if (PageInfoManager.getCurrentPageInfo()?.isFirstOpen == true) "0" else "1"
                    }
                }
                ClientLogReporter.reportWithMap("zpmshow", pageAnnotation.id, extras)
            }
        }
    }

    fun fillRefParams(activity: Activity?, refParams: ParamSnapshot, pageParamsMap: Map<Any?, PageCommonParams?>) {
        val pageState = ZPMManager.getPageState(activity)
        if (pageState != null) {
            val last = pageState.lastStep()
            // Saves the state before overwriting it, so that reportPageShow can roll back through
            // restoreState.
            refParams.saveState()
            if (last != null) {
                refParams.setParams(
                    last.pageId,
                    pageParamsMap[last.page]?.pageQuery,
                    pageParamsMap[last.page]?.subpageID
                )
            } else {
                // With no last step, the referrer is cleared to nulls rather than left holding the
                // previous values.
                refParams.setParams(null, null, null)
            }
        }
    }

    /**
     * Strips everything from '#' on, then returns the text after the first '?'. For example,
     * "p?x=1#h" becomes "x=1" and "p?" becomes "". Input without '?' or empty input returns null.
     */
    fun getQueryString(queryStr: String?): String? {
        if (queryStr != null && queryStr.isNotEmpty()) {
            try {
                // 移出hash值
                val end = queryStr.indexOf("#", 0)
                val query = if (end < 0) {
                    queryStr
                } else {
                    queryStr.substring(0, end)
                }
                // 拿到query参数
                val start = queryStr.indexOf("?", 0)
                if (start != -1) {
                    return query.substring(start + 1)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Keeps the path entries whose level is below the target's and appends the target. For
     * example, levels [1,2,3] with a target at level 2 give [1, target]. A null path gives
     * [target], and a null target passes the path through unchanged.
     */
    fun calculateZPM(zpmPath: List<SectionSortInfo>?, sectionSort: SectionSortInfo?): String? {
        ZpmTracer.trace("calculateZPMByFromAndTo from:$zpmPath, to:$sectionSort")
        val realFromPaths = if (sectionSort != null) {
            //保留level小于sectionSort的路径，再拼接上sectionSort
            zpmPath?.filter { it.pageLevel < sectionSort.pageLevel }?.toMutableList()?.also { it.add(sectionSort) }
                ?: listOf(sectionSort)
        } else {
            zpmPath
        }
        return SectionSortCodec.serialize(realFromPaths)
    }
}
