/*
 * Holds one monitored request: id, URL, method and start time are set once, while headers, bodies,
 * response fields and endTime are filled in later.
 */
package com.ralsavex.module.webview.netproxy

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RequestRecord(
    val uniqueId: Long,
    val url: String,
    val method: String,
    val startTime: Long,
    var endTime: Long = 0,
    var requestHeaders: Map<String, List<String>>? = null,
    var requestBody: String? = null,
    var responseCode: Int? = null,
    var responseMessage: String? = null,
    var responseHeaders: Map<String, List<String>>? = null,
    var responseBody: String? = null,
)
