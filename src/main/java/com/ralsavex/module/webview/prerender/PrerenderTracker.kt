/*
 * Builds string-valued parameter maps for prerender events and sends them through logTrace.
 * logTrace writes a debug line and, once WebPrerender has an application, sends the event to
 * LegoLog under the "PreRender" category. If there is no application context yet, the debug line
 * is still written but the LegoLog event is skipped. Every reporting method lives in the companion
 * object, so callers need no instance, and no state is kept between calls.
 */
package com.ralsavex.module.webview.prerender

import com.dortefen.lego.clientlog.LegoLog
import org.json.JSONObject

/**
 * ClassName:PrerenderTracker
 * Description:预渲染相关打点上报
 */
class PrerenderTracker {

    companion object {
        private fun sendAnalytics(actionType: String, params: Map<String, String>) {
        }

        private fun logTrace(actionType: String, params: Map<String, String>) {
            // This is logged before the context check, so events raised before an application is
            // known still reach the debug log.
            PrerenderLogger.logDebug("WebPrerender#Trace", "trace, actionType=" + actionType + " params=" + params)
            // 发送内部打点
            val context = WebPrerender.applicationOrNull?.applicationContext ?: return
            LegoLog.logEventWithMap(context, "PreRender", actionType, params)
        }

        // ******************************
        // 错误上报
        // ******************************

        /**
         * 拉取预渲染配置失败
         * @param type 信息来源
         * @param respCode HTTP响应状态码
         * @param error 错误信息
         */
        fun reportFetchConfigFailure(type: Int, respCode: Int? = null, error: String? = null) {
            // respCode and error are added only when they are non-null, so the map holds one to
            // three keys; for example, type 2 with respCode 500 gives type=2, respCode=500.
            val params = mutableMapOf(
                    "type" to type.toString()
            ).apply {
                if (respCode != null) put("respCode", respCode.toString())
                if (error != null) put("error", error)
            }
            logTrace("fetchConfigFailure", params)
        }

        /**
         * 无命中的预渲染模板
         * @param originalUrl 模板原始Url
         */
        fun reportNoHitTemplate(originalUrl: String) {
            val params = mutableMapOf("originalUrl" to originalUrl)
            sendAnalytics("noHitTemplate", params)
            logTrace("noHitTemplate", params)
        }

        /**
         * 预渲染模板添加异常
         * @param originalUrl 模板原始Url，可能为null
         * @param error 异常信息
         */
        fun reportTemplateException(originalUrl: String?, error: String?) {
            // Null inputs become empty strings, so both keys are always present.
            val params = mutableMapOf(
                    "originalUrl" to (originalUrl ?: ""),
                    "error" to (error ?: "")
            )
            sendAnalytics("addTemplateException", params)
            logTrace("addTemplateException", params)
        }

        /**
         * 预渲染模板js处理异常
         * @param originalUrl 模板原始Url
         * @param renderTimeCostMs 耗时
         * @param error 异常信息
         * @param jumpUrl 跳转url
         * @param javascript 执行的js脚本
         */
        fun reportJsScriptException(originalUrl: String, renderTimeCostMs: Long, error: String?, jumpUrl: String, javascript: String) {
            // The full executed script is sent as jsScript, and a null error is sent as an empty
            // string.
            val params = mutableMapOf(
                    "originalUrl" to originalUrl,
                    "renderTimeCostMs" to renderTimeCostMs.toString(),
                    "error" to (error ?: ""),
                    "jumpUrl" to jumpUrl,
                    "jsScript" to javascript
            )
            sendAnalytics("jsScriptException", params)
            logTrace("jsScriptException", params)
        }

        /**
         * 预渲染模板加入黑名单
         * @param originalUrl 模板原始Url
         */
        fun reportPullIntoBlacklist(originalUrl: String) {
            val params = mutableMapOf("originalUrl" to originalUrl)
            sendAnalytics("pullIntoBlacklist", params)
            logTrace("pullIntoBlacklist", params)
        }

        /**
         * 预渲染模板异常关闭
         * @param blackList 异常模板信息
         */
        fun reportFailBackClose(blackList: List<TemplateUsage>) {
            // Keys are template original urls and values are use counts as strings; JSONObject.put
            // replaces an earlier entry, so for duplicate urls the last one wins. An empty list
            // gives "{}", sent as the single map parameter.
            val map = JSONObject()
            blackList.forEach { usage ->
                map.put(usage.template.templateOriginalUrl, usage.useCount.toString())
            }
            val params = mutableMapOf("map" to map.toString())
            sendAnalytics("failBackClose", params)
            logTrace("failBackClose", params)
        }

        /**
         * 渲染异常
         * @param originalUrl 模板原始Url
         * @param renderTimeCostMs 渲染耗时
         * @param totalTimeCostMs 总耗时
         * @param error 异常信息
         */
        fun reportRenderException(originalUrl: String, renderTimeCostMs: Long, totalTimeCostMs: Long, error: String?) {
            // A null error is sent as an empty string, and durations become decimal strings, so
            // 120 becomes "120".
            logTrace("renderException", mutableMapOf(
                    "originalUrl" to originalUrl,
                    "renderTimeCostMs" to renderTimeCostMs.toString(),
                    "totalTimeCostMs" to totalTimeCostMs.toString(),
                    "error" to (error ?: "")
            ))
        }


        // ******************************
        // 上报标准流程打点
        // ******************************

        fun reportRenderTime(originalUrl: String, renderTimeCostMs: Long, totalTimeCostMs: Long) {
            logTrace("renderTime", mutableMapOf(
                    "originalUrl" to originalUrl,
                    "renderTimeCostMs" to renderTimeCostMs.toString(),
                    "totalTimeCostMs" to totalTimeCostMs.toString()
            ))
        }

        /**
         * Pairs the matched template's original url with the url actually being opened.
         */
        fun reportHitTemplate(originalUrl: String, jumpUrl: String) {
            logTrace("hitTemplate", mutableMapOf(
                    "originalUrl" to originalUrl,
                    "jumpUrl" to jumpUrl
            ))
        }
    }
}
