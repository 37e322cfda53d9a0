/*
 * Lookup helpers over a pool of TemplateUsage entries. Each helper scans the pool with filter and
 * compares templates either with TemplateModel.isSameModel or by URL match.
 */
package com.ralsavex.module.webview.prerender

fun SynchronizedPool<TemplateUsage>.getByTemplate(model: TemplateModel): TemplateUsage? {
    return filter {
        TemplateModel.isSameModel(model, it.template)
    }.firstOrNull()
}

/**
 * Returns the template of the first entry that matches the URL, or null if none match.
 */
fun SynchronizedPool<TemplateUsage>.getMatchTemplate(targetUrl: String): TemplateModel? {
    return filter {
        it.template.match(targetUrl)
    }.firstOrNull()?.template
}

fun SynchronizedPool<TemplateUsage>.isExistTemplate(model: TemplateModel): Boolean {
    return !filter {
        TemplateModel.isSameModel(model, it.template)
    }.isNullOrEmpty()
}

/**
 * Removes every entry whose template is the same model, not only the first one.
 */
fun SynchronizedPool<TemplateUsage>.removeFailCount(model: TemplateModel) {
    filter {
        TemplateModel.isSameModel(model, it.template)
    }.forEach { remove(it) }
}
