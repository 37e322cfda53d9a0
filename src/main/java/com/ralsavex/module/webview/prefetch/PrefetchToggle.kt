/*
 * Response type carrying a nullable on/off flag for prefetching.
 */
package com.ralsavex.module.webview.prefetch

import app.api.core.ApiResponseType

interface PrefetchToggle : ApiResponseType {
    fun isEnabled(): Boolean?
}
