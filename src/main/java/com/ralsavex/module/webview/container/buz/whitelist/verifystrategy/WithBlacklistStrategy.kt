package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * 先用[HostAndPathVerifier]判断黑名单，若命中，直接返回；
 * 若不命中，走[HostAndPathVerifier]验证白名单
 */
open class WithBlacklistStrategy(var blacklist: HashSet<String>? = null) :VerifyStrategy{

    private val verifier = HostAndPathVerifier()

    override suspend fun verify(
        whiteList: Set<String>,
        url: String,
        currentUrl: String?,
        initialUrl: String?,
        extend: WhiteListExtendVO?
    ): ValidateResult {
        // A null blacklist goes straight to the whitelist. A blacklist match, using the same
        // host/path matching, returns ValidateResult.invalid(url) without consulting whiteList.
        if (null != blacklist) {
            val result = verifier.verify(blacklist!!, url, currentUrl, initialUrl, extend)
            if (result.isValid) {
                return ValidateResult.invalid(url)
            }
        }
        return verifier.verify(whiteList, url, currentUrl, initialUrl, extend)
    }
}
