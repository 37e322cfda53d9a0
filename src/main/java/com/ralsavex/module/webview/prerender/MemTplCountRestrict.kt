/*
 * One memory tier: a memory floor and the template count allowed at or above it.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * @description: 内存对应模版数
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MemTplCountRestrict constructor(
    // 内存下限
    val maxMemory: Long? = null,
    // 多少个模版
    val tplCount: Int? = null,
) {

    fun isValid(): Boolean {
        // Memory must be positive, but zero templates is allowed.
        return (maxMemory != null && maxMemory > 0)
                && (tplCount != null && tplCount >= 0)
    }
}
