/*
 * Decides whether a URL is allowed by a whitelist of host entries and host-plus-path entries.
 * verify parses the URL and rejects it when it has no host. It accepts the URL if matchesHost
 * finds the host or one of its dot-prefixed parent suffixes in the list. It also accepts it if
 * matchesPath finds the host plus the path, or the host plus any ancestor directory ending in "/".
 * The current URL, the initial URL and the extra data are not used here.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

open class HostAndPathVerifier : VerifyStrategy {
    /**
     * 递归判断Url是否在Host配置列表中
     * @param whitelist 白名单
     * @param host      判断的host
     * @return 是否匹配
     */
    private fun matchesHost(whitelist: Set<String>, host: String?): Boolean {
        when {
            host.isNullOrEmpty() -> return false
            whitelist.contains(host) -> return true
            else -> {
                // Searching from index 1 skips the dot kept by the previous step, so "a.b.com"
                // tries ".b.com", then ".com"; ".com" has no further dot, so the match fails.
                val frontIndex = host.indexOf(".", 1)
                return if (frontIndex == -1) {
                    false
                } else {
                    // 保留前导的 "."，以匹配 ".xxx.com" 形式的配置
                    matchesHost(whitelist, host.substring(frontIndex))
                }
            }
        }
    }

    /**
     * 递归判断路径是否在路径配置列表中
     * @param whiteList 白名单
     * @param host      判断的host
     * @return          是否匹配
     */
    private fun matchesPath(whiteList: Set<String>, host: String, path: String?): Boolean {
        when {
            path.isNullOrEmpty() -> return false
            whiteList.contains(host + path) -> return true
            else -> {
                // 跳过末尾字符查找上一级的 "/"
                val lastIndex = path.lastIndexOf("/", path.length - 2)
                // For host "h.com" and path "/a/b", the keys tried are "h.com/a/b", "h.com/a/" and
                // "h.com/"; path "/" then searches from -1, gets -1 and stops.
                return when (lastIndex) {
                    -1 -> false
                    else -> matchesPath(whiteList, host, path.substring(0, lastIndex + 1))
                }
            }
        }
    }

    override suspend fun verify(whiteList: Set<String>, url: String, currentUrl: String?, initialUrl: String?, extendsVO: WhiteListExtendVO?): ValidateResult {
        val uri = Uri.parse(url)
        val host = uri.host ?: return ValidateResult.invalid(url)
        val path = uri.path
        return if (matchesHost(whiteList, host) || matchesPath(whiteList, host, path)) {
            ValidateResult.valid()
        } else {
            ValidateResult.invalid(url)
        }
    }

}
