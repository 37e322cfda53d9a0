/*
 * One preload request entry; params may be null, so callers must handle that.
 */
package com.ralsavex.hunter.newwebview.preload

import androidx.annotation.Keep

@Keep
data class RouteItem(
    val des: String,
    val isNeedLogin: Boolean,
    val key: String,
    val method: String,
    val params: HashMap<String, String>?,
    val url: String
)
