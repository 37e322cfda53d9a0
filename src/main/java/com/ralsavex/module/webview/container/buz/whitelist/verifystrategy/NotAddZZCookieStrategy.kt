/*
 * Runs the blacklist-then-whitelist check of WithBlacklistStrategy. When a url passes and its
 * query carries notAddZZCookie=1, it returns a fresh ValidateResult.valid(); failed results come
 * back unchanged.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.module.webview.common.util.getQueryParamValue

/**
 * 用于不添加自身Cookie的链接的校验
 *
 * 校验规则：
 * 1、先按[WithBlacklistStrategy]校验
 * 2、若校验通过且链接含有query参数：notAddZZCookie=1，返回新的验证通过结果
 */
class NotAddZZCookieStrategy(blacklist: HashSet<String>? = null): WithBlacklistStrategy(blacklist) {

    override suspend fun verify(
        whiteList: Set<String>,
        url: String,
        currentUrl: String?,
        initialUrl: String?,
        extend: WhiteListExtendVO?
    ): ValidateResult {
        var result = super.verify(whiteList, url, currentUrl, initialUrl, extend);
        if (result.isValid) {
            val parse = Uri.parse(url)
            // With the literal on the left, a null value from a missing parameter just fails the
            // match, so ?notAddZZCookie=0 or a url with no query keeps the original result.
            if ("1" == parse.getQueryParamValue("notAddZZCookie")) {
                result = ValidateResult.valid()
            }
        }
        return result;
    }
}
