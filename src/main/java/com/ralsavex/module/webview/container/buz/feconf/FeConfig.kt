package com.ralsavex.module.webview.container.buz.feconf

import androidx.annotation.Keep

/**
 * Front-end config of the web container (respData of the FE config request), also cached as
 * JSON, so field names follow the response. Switches are the strings "1" / "0".
 */
@Keep
class FeConfig {
    /** least seconds between two full cookie writes */
    var fullWriteCookieMinIntervalSec: String? = null

    var flushCookieLogEnable: String? = null

    var asyncFlushCookieEnable: String? = null

    /** abilities a prerendered template page may not call */
    var testingPrerenderTemplateDisabledApis: List<String>? = null

    /** url patterns of pages whose default header is hidden */
    var needHideHeadRegexList: List<String>? = null
}
