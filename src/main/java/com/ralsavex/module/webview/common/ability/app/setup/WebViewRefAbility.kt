/*
 * Gives JS the referring page's visit data and lets JS update the current page's visit parameters,
 * both through PageInfoManager. getWebViewRefParams returns the previous page info when the host
 * activity's intent carries a page id. Before reading it, that id is passed to onPageShown if the
 * container is visible. Without an id it returns the current page info. When the container host is
 * PrerenderAware, neither method touches PageInfoManager: the getter answers "-1" and the setter
 * still answers "0".
 */
package com.ralsavex.module.webview.common.ability.app.setup

import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.module.webview.container.buz.feconf.PrerenderAware
import com.ralsavex.zpm.PageVisitTracker
import com.ralsavex.zpm.manager.PageInfoManager
import com.ralsavex.zpm.manager.PageInfoManager.PageInfo

/**
 * 描述 　ZPM能力
 *
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class WebViewRefAbility : JsAbility() {
    private val TAG = "ZPMRefAbility"



    /**
     * 获取容器refPageParameters
     * @param req JsMethodCompleter<InvokeParam>?
     */
    @AbilityMethodForJs
     fun getWebViewRefParams(req: JsMethodCompleter<InvokeParam>?) {
        if (jsContainerHost !is PrerenderAware) {
            val map = HashMap<String, String>()
            var ref: PageInfo?
            val refPageId = PageVisitTracker.getPageIdFromIntent(hostActivity)
            ref = if (refPageId != null) {
                // 前端的页面ref id存在, 说明获取的是前端的ref, 要更新一下zpm前端的页面id
                if (jsContainerHost !is PrerenderAware && hostActivity != null && jsContainer?.isVisible == true) {
                    // The host fragment is preferred as the owner passed to onPageShown, and the
                    // activity is used only when there is no host fragment.
                    hostFragment?.let {
                        PageInfoManager.onPageShown(refPageId, true, it)
                    } ?: hostActivity?.let {
                        PageInfoManager.onPageShown(refPageId, true, it)
                    }

                }
                // Read after the onPageShown call above, so any change that call makes to page
                // info is already applied.
                PageInfoManager.getPreviousPageInfo()
            } else {
                // 如果前端没有传ref页面id，那么就说明获取的是原生的ref, 要更新一下前端
                PageInfoManager.getCurrentPageInfo()
            }
            // Every key is always sent, and a missing ref or field becomes "". For example, a ref
            // with pageId "p1" and a null sortId yields refpagetype="p1" and refsortId="".
            map.put("refpagetype", ref?.pageId ?: "")
            map.put("refsubpageID", ref?.subpageID ?: "")
            map.put("refsortId", ref?.sortId ?: "")
            map.put("refsectionId", ref?.sectionId ?: "")
            map.put("refpagequery", ref?.pagequery ?: "")
            req?.completeWithStringParams("0", "获取成功", map)
        } else {
            req?.completeWithStringDebugMsg("-1", "获取失败")
        }
    }

    data class WebViewParams(
        //子页面id
        val subpageID: String?,
        //排序id
        val sortId: String?,
        val sectionId: String?,
        //页面参数
        val pagequery: String?
    ) : InvokeParam()

    /**
     * 设置web容器的页面浏览参数（预渲染模式，不处理zpmkey 的设置）
     * @param req JsMethodCompleter<WebViewParams>?
     */
    @AbilityMethodForJs(param = WebViewParams::class)
     fun setWebViewParams(req: JsMethodCompleter<WebViewParams>?) {
        /**
         * A null request skips the update, and the ?. call below then sends no reply either.
         */
        if (req != null) {
            if (jsContainerHost !is PrerenderAware) {
                // Fields are passed as received, nulls included, and tagged with source JS.
                PageInfoManager.updateCurrentPageInfo(
                    req.data.subpageID,
                    req.data.sortId,
                    req.data.sectionId,
                    req.data.pagequery,
                    PageInfo.Source.JS
                )
            }
        }
        /**
         * Answers "0" even for a PrerenderAware host, where nothing was updated.
         */
        req?.completeWithStringCode("0")
    }

}
