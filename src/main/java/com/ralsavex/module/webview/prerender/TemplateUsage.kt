package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

/**
 * 模板使用情况类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TemplateUsage(private val template: TemplateModel) {
    private var useCount: Int = 0
    private var lastUsedTime: Long = 0

    fun getUseCount(): Int {
        return useCount
    }

    fun getLastUsedTime(): Long {
        return lastUsedTime
    }

    fun getTemplate(): TemplateModel {
        return template
    }

    /**
     * Counts one use and stamps wall-clock milliseconds. lastUsedTime stays 0 until the first
     * call.
     */
    fun markUsed() {
        useCount++
        lastUsedTime = System.currentTimeMillis()
    }
}
