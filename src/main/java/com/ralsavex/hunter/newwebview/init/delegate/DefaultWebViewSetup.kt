package com.ralsavex.hunter.newwebview.init.delegate

import app.web.delegate.WebContainerDelegate
import app.webview.url.WebUrlRewriter

/**
 * 汇总所有 delegate。
 */
class DefaultWebViewSetup(patchHolderDelegate: PatchHolderDelegate? = null) : WebContainerDelegate(
    WebToastDelegate(),
    WebLogger(),
    WebErrorLogger(),
    WebLogDelegate(),
    UserAgentUrlProcessor(WebUrlRewriter()),
    WebCookieDelegate(patchHolderDelegate),
    PpuTokenProvider(),
    LocationProvider(),
    RouteNavigator(),
    CommonParamsProvider()
)
