/*
 * Accepts a URL when its host equals a whitelist entry or is a subdomain of one, checking entries
 * in order and returning on the first match; a URL without a host is rejected.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

class HostMatchVerifier : VerifyStrategy {
    override suspend fun verify(whiteList: Set<String>, url: String, currentUrl: String?, initialUrl: String?, extendsVO: WhiteListExtendVO?): ValidateResult {
        val host = Uri.parse(url).host ?: return ValidateResult.invalid()
        whiteList.forEach {
            if (matchesDomain(host, it)) return@verify ValidateResult.valid()
        }
        return ValidateResult.invalid()
    }

    private fun matchesDomain(host: String, entry: String): Boolean {
        if (entry.isEmpty()) return false
        if (host == entry) return true
        // Adding the dot makes entry "x.com" match "a.x.com" but not "ax.com".
        val suffix = if (entry.startsWith(".")) entry else ".$entry"
        return host.endsWith(suffix)
    }
}
