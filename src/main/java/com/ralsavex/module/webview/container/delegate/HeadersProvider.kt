package com.ralsavex.module.webview.container.delegate

/**
 * 用于单个 WebContainer 定制的 header 信息
 */
interface HeadersProvider {
    /**
     * Headers supplied here apply to a single WebContainer only.
     */
    fun getHeaders(): Map<String, String>
}
