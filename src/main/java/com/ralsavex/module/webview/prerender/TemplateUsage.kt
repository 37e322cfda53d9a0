/*
 * Tracks one template's use count and last-use time; both change only through markUsed, which
 * stamps wall-clock milliseconds.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

/**
 * 模板使用情况类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TemplateUsage(val template: TemplateModel) {
    var useCount: Int = 0
        private set
    var lastUsedTime: Long = 0
        private set

    fun markUsed() {
        useCount++
        lastUsedTime = System.currentTimeMillis()
    }
}
