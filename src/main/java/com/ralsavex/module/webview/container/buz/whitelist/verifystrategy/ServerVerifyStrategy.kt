/*
 * Validates a url through the server call in WhiteListLoader. When that call yields no usable
 * result, canPassWhenCloudVerifyError alone decides the outcome.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListLoader

/**
 * 调用服务器接口验证url，根据接口返回值决定验证结果
 */
open class ServerVerifyStrategy(var canPassWhenCloudVerifyError: Boolean? = null) : VerifyStrategy {

    override suspend fun verify(
        whiteList: Set<String>,
        url: String,
        currentUrl: String?,
        initialUrl: String?,
        extend: WhiteListExtendVO?
    ): ValidateResult {
        val result = WhiteListLoader.validateUrl(currentUrl, url, initialUrl, extend)
        // A null response or a null result field counts as a server error. Only an explicit true
        // then passes, so the default null returns invalid(url), the same as false.
        if (result?.result != null) return result
        return if(canPassWhenCloudVerifyError == true) {
            // 服务器异常时，通过验证
            ValidateResult.valid()
        }else{
            // 服务器异常时，返回验证失败
            ValidateResult.invalid(url)
        }
    }
}
