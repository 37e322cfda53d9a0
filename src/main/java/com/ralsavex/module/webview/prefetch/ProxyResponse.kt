/*
 * Holds an HTTP response's status code, message, headers and body text.
 */
package com.ralsavex.module.webview.prefetch

class ProxyResponse(
    val code: Int,
    val message: String?,
    val headers: Map<String, String>?,
    val body: String?
)
