/*
 * Exposes a web bridge method that takes the page's list of templates, passes each to
 * WebPrerender.addTemporaryTemplate with the host activity, and replies once with one result entry
 * per template, in input order.
 */
package com.ralsavex.module.webview.prerender

import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * ClassName:PreRenderAbility
 * Description:预渲染能力
 */
@AbilityGroupForWeb
class PreRenderAbility : WebContainerAbility() {
    /**
     * 添加临时的预渲染模板，并回传每个任务的结果（state: "0" 成功, "1" 失败）
     */
    @AbilityMethodForWeb(param = PreRenderTasksRequest::class)
    fun startPreRenderTasks(req: DeprecatedBridgeProtocolAdapter<PreRenderTasksRequest>) {
        val tasks = req.data.tasks
        val result = mutableListOf<Map<String, String>>()

        // A missing tasks list is not treated as an error; the reply still goes out, with an empty
        // result list.
        if (tasks != null) {
            tasks.forEach { template ->
                val c = WebPrerender.addTemporaryTemplate(hostActivity, template)
                result.add(mapOf(
                        "url" to template.templateOriginalUrl,
                        "state" to if (c.success) "0" else "1",
                        "message" to (c.message ?: "")
                ))
            }
        }

        // The first argument is 0 whatever the per-template outcomes are, so failures show only in
        // each entry's state.
        req.completeWithParams(0, null, mapOf("result" to result))
    }

    class PreRenderTasksRequest(
            val tasks: List<TemplateModel>? = null
    ) : DefaultInvokeParam()
}
