/*
 * Checks a URL against a fixed list of path fragments.
 */
package com.ralsavex.hunter.pagestate

/**
 * url 白名单
 */
object UrlWhitelist {

    // 白名单: path
    private val whitelistPaths = arrayOf(
            "u/zzinstallment",
            "u/zzfinance",
            "u/u_fe_finance_wallet",
            "zlj/u_fe_lease_goods_detail",
            "zlj/u_fe_lease_home_index",
            "u/u_fe_lease_main",
    )

    fun isWhitelisted(url: String?): Boolean {
        if (url == null) return false
        whitelistPaths.forEach {
            // This is a plain substring match anywhere in the URL, so a path inside a query string
            // also matches, and the first hit returns true.
            if (url.contains(it)) {
                return true
            }
        }
        return false
    }
}
