/*
 * Connects two web container hooks to app services. The container's user agent is sent out as a
 * Lego trace, and each URL the container resolves can go through the injected WebUrlRewriter
 * chain. The rewriter is held for the object's lifetime and used on every resolveUrl call.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.module.webview.container.delegate.WebDelegate
import com.ralsavex.module.webview.container.widget.LegacyContainerHost
import app.webview.url.WebUrlRewriter

/**
 * User-Agent 委托：通过 Lego 埋点上报 UA。
 * URL 处理委托：调用改写链处理 URL。
 *
 * - [reportUserAgent] 上报容器的 UA
 * - [resolveUrl] 宿主有 Fragment 时用改写链改写 URL，改写结果为空则保留原 URL
 */
class UserAgentUrlProcessor(
    private val urlProcessingLine: WebUrlRewriter
) : WebDelegate {
    override fun reportUserAgent(userAgent: String) {
        LegoTracer.traceParams("CHECKM", "userAgent", "ua", userAgent)
    }

    override fun resolveUrl(host: LegacyContainerHost, url: String): String {
        var newUrl = url
        val fragment = host.getFragment()
        if (fragment != null) {
            val rewriteResult = this.urlProcessingLine.rewriteUrl(fragment, newUrl)
            if (rewriteResult != null) {
                newUrl = rewriteResult
            }
        }
        return newUrl
    }
}
