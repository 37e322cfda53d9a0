/*
 * Checks a url locally against the whitelist first, and falls back to the server check in
 * ServerVerifyStrategy only when the local check fails.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * 先用[HostAndPathVerifier]进行校验，然后
 * 若不满足条件，则走[ServerVerifyStrategy]校验
 */
class MixVerifyStrategy(canPassWhenCloudVerifyError: Boolean? = null) : ServerVerifyStrategy(canPassWhenCloudVerifyError) {

    private val verifier = HostAndPathVerifier()

    override suspend fun verify(
        whiteList: Set<String>,
        url: String,
        currentUrl: String?,
        initialUrl: String?,
        extend: WhiteListExtendVO?
    ): ValidateResult {
        val result = verifier.verify(whiteList, url, currentUrl, initialUrl, extend)
        // A locally valid result returns early, so no server request is made for that url.
        if (result.isValid) return result
        return super.verify(whiteList, url, currentUrl, initialUrl, extend)
    }
}
