/*
 * Loads guide configs from the server, matches them to pages and URLs, and hands each match to
 * NewGuideDialogManager. loadGuides must run first, because enabled stays false and every lookup
 * returns null until its callback succeeds. Activity and fragment show and hide events turn the
 * page's Route annotation into a route URL that is compared with each guide's pageId. Show
 * requests the guide, and hide closes its dialog. onUrlLoad instead matches a decoded guide URL as
 * a substring of the loaded URL and only requests a show.
 */
package com.ralsavex.hunter.support.newguide

import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import com.ralsavex.hunter.support.config.SupportConfig
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.hunter.support.guide.HunterGuideApi
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.zzrouter.annotation.Route
import java.net.URLDecoder
import newguide.vo.NewGuideVo

object NewGuideManager {

    /**
     * Last list from a successful load; it is kept after a failed reload but goes unused while
     * enabled is false.
     */
    private var guides: List<NewGuideVo>? = null
    private var enabled: Boolean = false

    /**
     * Linear scan that returns the first guide whose pageId equals the route URL exactly.
     */
    private fun findGuideByPageId(pageId: String?): NewGuideVo? {
        if (!enabled) return null
        guides?.forEach {
            if (pageId == it.pageId) {
                return it
            }
        }
        return null
    }

    /**
     * The first guide whose decoded mUrl appears inside url wins. A guide whose URL cannot be
     * decoded is skipped rather than ending the scan, and a null url matches nothing.
     */
    private fun findGuideByUrl(url: String?): NewGuideVo? {
        if (!enabled) return null
        guides?.forEach { guide ->
            try {
                val decodeUrl = URLDecoder.decode(guide.mUrl, "UTF-8")
                url?.let {
                    if (url.contains(decodeUrl)) {
                        return guide
                    }
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Reads the Route annotation of the page's runtime class into the route builder. For a page of
     * neither checked type the id stays empty, and only the prefix is returned.
     */
    private fun <T> buildRouteUrl(page: T): String {
        var routeId = ""
        if (page is CheckSupportBaseFragment) {
            val pageClass = page.javaClass
            val route = pageClass.getAnnotation(
                Route::class.java
            )
            routeId = RouteHelper.newJumpBus().setTradeLine(route?.tradeLine).setPageType(route?.pageType)
                .setAction(route?.action).routeId
        }
        if (page is CheckSupportBaseActivity) {
            val pageClass = page.javaClass
            val route = pageClass.getAnnotation(
                Route::class.java
            )
            routeId = RouteHelper.newJumpBus().setTradeLine(route?.tradeLine).setPageType(route?.pageType)
                .setAction(route?.action).routeId
        }

        return "zzhunter://jump" + routeId
    }

    // pause closes the page's guide dialog, otherwise the guide is requested
    private fun dispatchGuide(guide: NewGuideVo?, pause: Boolean) {
        guide?.let {
            if (pause) {
                NewGuideDialogManager.dismissByPageId(it.pageId)
            } else {
                NewGuideDialogManager.requestShow(it)
            }
        }
    }

    fun onActivityHide(activity: CheckSupportBaseActivity) {
        Logger.logFormat("NewGuideDataManager: %s", "activityHide----routeId=${buildRouteUrl(activity)}")
        findGuideByPageId(buildRouteUrl(activity))?.let {
            dispatchGuide(it, true)
        }
    }

    fun onActivityShow(activity: CheckSupportBaseActivity) {
        Logger.logFormat("NewGuideDataManager: %s", "activityShow----routeId=${buildRouteUrl(activity)}")
        findGuideByPageId(buildRouteUrl(activity))?.let {
            dispatchGuide(it, false)
        }
    }

    fun onFragmentHide(fragment: CheckSupportBaseFragment) {
        if (SupportConfig.isInitialized()) {
            return
        }
        Logger.logFormat("NewGuideDataManager: %s", "fragmentHide----routeId=${buildRouteUrl(fragment)}")
        findGuideByPageId(buildRouteUrl(fragment))?.let {
            dispatchGuide(it, true)
        }
    }

    fun onFragmentShow(fragment: CheckSupportBaseFragment) {
        Logger.logFormat("NewGuideDataManager: %s", "fragmentShow----routeId=${buildRouteUrl(fragment)}")
        findGuideByPageId(buildRouteUrl(fragment))?.let {
            dispatchGuide(it, false)
        }
    }

    fun loadGuides() {
        // Resets the shared guide-shown flag before fetching; the response arrives later through
        // GuideLoadCallback.
        UtilsRegistry.sharedPreferences.putBoolean(DialogShowFlags.newGuideKey, false)
        val call = ZZGlobalConfig.getClientConfig().create(HunterGuideApi::class.java).fetchGuidePages()
        call.enqueue(GuideLoadCallback())
    }

    fun onUrlLoad(url: String) {
        Logger.logFormat("NewGuideDataManager:url load: %s", url)
        findGuideByUrl(url)?.let {
            dispatchGuide(it, false)
        }
    }

    /**
     * Success replaces the list and enables lookups even when data is null. Error and fail both
     * disable lookups without clearing the list.
     */
    class GuideLoadCallback : ZZCallback<List<NewGuideVo>?>() {
        override fun onSuccess(data: List<NewGuideVo>?) {
            NewGuideManager.guides = data
            NewGuideManager.enabled = true
        }

        override fun onError(throwable: Throwable) {
            NewGuideManager.enabled = false
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            NewGuideManager.enabled = false
        }
    }
}
