/*
 * Keeps a process-wide registry that maps a mark string to weak references of the web hosts
 * registered under it, so that one call can close every page sharing that mark. addCloseMark and
 * setCloseMark both add the calling container's host under the mark and pass the mark on to the
 * container. closeByMark removes the whole entry and calls closeWebPage on each host that is still
 * reachable. An entry is cleared only by closeByMark, so a mark that is never closed keeps its
 * list, while the hosts in it stay only weakly held.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.WebHost
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * 管理打了close标签的Webview，协助关闭它们。
 * 目前所有打了标签的Webview会在一个全局单例map里被弱引用。
 *
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class CloseMarkAbility : JsAbility() {

    companion object {
        /**
         * The companion makes this map shared by every instance. A host that registers twice under
         * one mark appears twice, and closeWebPage is then called once for each reference.
         */
        private val markOfContainerHost = HashMap<String, MutableList<WeakReference<WebHost?>>>()
    }

    @AbilityMethodForJs(param = MarkParam::class)
    fun addCloseMark(req: JsMethodCompleter<MarkParam>) {
        val mark = req.data.mark
        // An empty mark is rejected with code -1001 before any state changes.
        if (mark.isEmpty()) {
            req.completeWithDebugMsg(-1001, "mark为空字符串")
            return
        }
        val containerHost = jsContainerHost
        if (containerHost == null) {
            req.completeWithDebugMsg(-1002, "JsContainerHost为空")
            return
        }
        // On the first registration of a mark, this creates and stores its list, and later calls
        // append to it.
        val hosts = markOfContainerHost[mark] ?: let {
            val newList = ArrayList<WeakReference<WebHost?>>()
            markOfContainerHost[mark] = newList
            newList
        }
        hosts.add(WeakReference(containerHost))

        jsContainer?.addMark(mark)

        req.complete()
    }

    /**
     * 通过标签关闭
     *
     */
    @AbilityMethodForJs(param = MarkParam::class)
    fun closeByMark(req: JsMethodCompleter<MarkParam>) {
        val mark = req.data.mark
        if (mark.isEmpty()) {
            req.completeWithStringDebugMsg("-1", "参数错误")
        } else {
            markOfContainerHost[mark]?.let {
                // The entry is removed before closing, so a second call with the same mark finds
                // nothing and only completes. References whose host was already collected return
                // null and are skipped.
                markOfContainerHost.remove(mark)
                it.forEach { reference ->
                    reference.get()?.closeWebPage()
                }
            }
            // Completes successfully even when the mark was never registered.
            req.complete()
        }
    }

    /**
     * 设定close的Mark, 便于根据mark批量关闭WebView.
     *
     * @param req
     */
    @AbilityMethodForJs(param = MarkParam::class)
    fun setCloseMark(req: JsMethodCompleter<MarkParam>) {
        val mark = req.data.mark
        if (mark.isEmpty()) {
            req.completeWithStringDebugMsg("-1", "参数错误")
        } else {
            val hostRef: WebHost? = jsContainerHost
            // A missing host gets the same "-1" string error as an empty mark, not the numeric
            // -1002 that addCloseMark uses.
            if (hostRef == null) {
                req.completeWithStringDebugMsg("-1", "参数错误")
                return
            }

            //保存容器和标签
            var referenceList = markOfContainerHost[mark]
            if (referenceList == null) {
                referenceList = ArrayList<WeakReference<WebHost?>>()
                markOfContainerHost[mark] = referenceList
            }
            referenceList.add(WeakReference(hostRef))

            // 将标签传回去保存
            jsContainer?.addMark(mark)

            req.complete()
        }
    }

    /**
     * Carries the mark sent from the page. Each method checks it for emptiness itself.
     */
    class MarkParam(@AbilityRequiredFiled val mark: String) : InvokeParam()
}
