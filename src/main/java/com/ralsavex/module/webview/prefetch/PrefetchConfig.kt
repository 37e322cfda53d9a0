/*
 * Holds prefetch settings: a string flag read as the pre-render switch, and a list of URL items
 * that requests are matched against, returning true on the first match.
 */
package com.ralsavex.module.webview.prefetch

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrefetchConfig {

    private var isOpenPrefetch: String? = null
    private var platform: String? = null
    internal var urlItems: List<PrefetchUrlItem>? = null
        private set

    /**
     * Only the exact string "1" turns the switch on; null or any other value gives false.
     */
    @get:JvmName("getIsOpenPreRender")
    val isOpenPreRender: Boolean
        get() = isOpenPrefetch == "1"

    /**
     * 判断满足某个item的规则和内容
     */
    internal fun hasMatchRequest(request: PrefetchRequest2): Boolean {
        urlItems?.let {
            if (it.isEmpty()) {
                return false
            }
            for (item in it) {
                if (item.hasMatchRequest(request)) {
                    return true
                }
            }
        }
        return false
    }
}
