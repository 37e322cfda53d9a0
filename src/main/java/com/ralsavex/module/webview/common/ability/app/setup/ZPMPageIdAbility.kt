/*
 * Records a page id sent by the script, reports it to PageInfoManager and starts a scene prerender
 * plus page event for it. setWebViewPageId stores the id in the intent and fragment arguments and
 * completes the request. It then reports the id and prerenders if the container is visible.
 * onVisibleChanged repeats both each time the page shows. zpmPageId, lastVisibleState and
 * lastPushedPageId carry state between these calls.
 */
package com.ralsavex.module.webview.common.ability.app.setup

import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.PageEventDispatcher
import com.ralsavex.module.webview.container.buz.bridge.VisibleChangeListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.module.webview.container.buz.feconf.PrerenderAware
import com.ralsavex.module.webview.prerender.WebPrerender
import com.ralsavex.module.webview.prerender.PageShowScene
import com.ralsavex.zpm.manager.PageInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 管理 webView 页面 ZPM id 的写入能力
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class ZPMPageIdAbility : JsAbility(), VisibleChangeListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Last non-null id from setWebViewPageId; a later null id leaves it unchanged because of the
     * early return.
     */
    private var zpmPageId: String? = null

    /**
     * Null before the first visibility callback, which counts as not visible for wasVisible.
     */
    private var lastVisibleState: Boolean? = null
    /**
     * Id last reported; while it is null, a null id is skipped, and a null id is reported as ""
     * only after a non-null one in the same visible period.
     */
    private var lastPushedPageId: String? = null

    class PageIdParam(
        val pageId: String?,
    ) : InvokeParam()

    override fun onVisibleChanged(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 30498, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        /**
         * Example: calls false, true, true reset lastPushedPageId only on the second call, so id
         * "a" is reported then and skipped on the third.
         */
        val wasVisible = lastVisibleState == true
        lastVisibleState = visible
        if (visible) {
            // Runs on every visible=true call, unlike the deduplicated report.
            autoAddPrerenderTemplate()
            if (!wasVisible) {
                lastPushedPageId = null // reset so same pageId fires on each new show
            }
            pushPageInfoIfVisible(zpmPageId)
        }
    }

    /**
     * 根据 pageId 自动添加预渲染模板。
     */
    private fun autoAddPrerenderTemplate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30500, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val pageId = zpmPageId ?: return
        val activity = hostActivity ?: return
        // Launched in the activity's lifecycleScope, so it runs asynchronously and is cancelled
        // when that lifecycle is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            Logger.log("[WebPrerender] autoAddPrerenderTemplate pageId=$pageId")
            WebPrerender.prerenderForScene(activity, PageShowScene(pageId))
            PageEventDispatcher.dispatchPageEvent(activity, pageId)
        }
    }

    /**
     * 当页面处于可见状态且 pageId 发生变化时，向 PageInfoManager 上报页面信息。
     */
    private fun pushPageInfoIfVisible(pageId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(pageId), this, changeQuickRedirect, false, 30499, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Any failed check returns before lastPushedPageId is updated, so a skipped call does not
        // affect deduplication.
        if (jsContainer?.isVisible != true) return
        if (pageId == lastPushedPageId) return
        val jsHost = jsContainerHost
        if (jsHost is PrerenderAware) return
        val activity = hostActivity ?: return
        val fragment = hostFragment
        // The fragment is used as the page owner when present, otherwise the activity.
        if (fragment != null) {
            PageInfoManager.onPageShown(pageId ?: "", true, fragment)
        } else {
            PageInfoManager.onPageShown(pageId ?: "", true, activity)
        }
        lastPushedPageId = pageId
    }

    /**
     * 将 pageId 写入宿主 Activity 的 Intent 与 Fragment 参数中，
     * 页面可见时上报页面信息并添加预渲染模板。
     */
    @AbilityMethodForJs(
        param = PageIdParam::class,
    )
    fun setWebViewPageId(req: JsMethodCompleter<PageIdParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 30497, arrayOf<Class<*>>(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        // 保存到 Intent Extra 中
        hostActivity?.intent?.putExtra("setWebViewPageId_pageId", req.data.pageId)
        // 保存到 Fragment 参数中
        hostFragment?.arguments?.putString("setWebViewPageId_pageId_to_fragment", req.data.pageId)

        // Completed before reporting and prerendering, so the script's callback does not wait for
        // them.
        req.completeWithCode(0)
        // 若页面已可见，立即向 PageInfoManager 上报
        pushPageInfoIfVisible(req.data.pageId)
        // A null id stops here, after null was already written to the intent and arguments and the
        // report may have run.
        zpmPageId = req.data.pageId ?: return
        // 页面已可见时直接添加预渲染模板
        if (jsContainer?.isVisible == true) {
            autoAddPrerenderTemplate()
        }
    }
}
