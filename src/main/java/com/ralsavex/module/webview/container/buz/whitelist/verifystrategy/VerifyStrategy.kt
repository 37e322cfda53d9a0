package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * Both implementations here read only whiteList and url and ignore the other arguments.
 */
interface VerifyStrategy {

    /**
     * 白名单验证
     *
     * @param whiteList 白名单数据
     * @param url       验证的url
     * @param currentUrl 当前页面的url
     * @param initialUrl 首次加载的url
     * @param extendsVO 额外数据
     * @return          验证结果
     */
    suspend fun verify(whiteList: Set<String>, url: String, currentUrl: String?, initialUrl: String?, extendsVO: WhiteListExtendVO?): ValidateResult
}
