package com.ralsavex.module.webview.container.buz.feconf

import java.util.regex.Pattern

/**
 * 这里存放 FeConf 配置白名单比对逻辑
 */
object UrlWhitelistMatcher {
    /**
     * 判断当前 URL 是否命中白名单
     *
     * @param whitelist 正则白名单
     * @param targetUrl 当前网页 URL
     */
    fun matches(whitelist: List<String>, targetUrl: String): Boolean {
        for (s in whitelist) {
            // find() accepts a match anywhere in the URL, not only a whole-string match. The first
            // hit returns true, and an empty list gives false.
            if (Pattern.compile(s).matcher(targetUrl).find()) {
                return true
            }
        }
        return false
    }
}
