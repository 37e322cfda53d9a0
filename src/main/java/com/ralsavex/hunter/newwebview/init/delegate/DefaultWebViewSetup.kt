package com.ralsavex.hunter.newwebview.init.delegate

import lib.shared.base.web.container.delegate.config.WebDelegateConfig
import app.webview.url.WebUrlRewriter

/**
 * 汇总所有 delegate。
 */
class DefaultWebViewSetup(patchHolderDelegate: PatchHolderDelegate?) : WebDelegateConfig(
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
