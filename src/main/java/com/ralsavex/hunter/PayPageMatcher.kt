/*
 * Maps a jump URL to a payment-flow code by testing it against three ordered regular expressions
 * and translating the index of the first match. Only the two H5 patterns yield a code; a match on
 * the React Native pattern gives null, just like no match.
 */
package com.ralsavex.hunter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 支付页面 URL 匹配工具
 */
object PayPageMatcher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 支付页面 URL 匹配模式，按顺序匹配：
     * 0. reactNative 页面 rn_pay
     * 1. m-pay.html#/home
     * 2. m-pay.html#/payment
     */
    private val PAY_URL_PATTERNS: Array<Regex> = arrayOf(
        Regex("^marketapp://jump/core/reactNative/jump(?:/[^/?]*)*\\?(?:.*&)?appName=rn_pay(?:&|\$)"),
        Regex("^https://(m|m1)\\.market\\.example/wechat/m-pay\\.html\\?.*#/home"),
        Regex("^https://(m|m1)\\.market\\.example/wechat/m-pay\\.html\\?.*#/payment")
    )

    /**
     * 判断 URL 命中哪个支付模式，返回 -1 表示未命中。
     */
    private fun matchPatternIndex(url: String): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 3310, arrayOf<Class<*>>(String::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // First match wins, so a URL that fits several patterns gets the lowest index.
        for (i in PAY_URL_PATTERNS.indices) {
            if (PAY_URL_PATTERNS[i].containsMatchIn(url)) {
                return i
            }
        }
        return -1
    }

    /**
     * 根据 url 获取支付链路
     * @param input 跳转URL
     * @return 命中模式 1 返回 H5_OLD，命中模式 2 返回 H5_001，其余返回 null
     */
    fun getPayPageCode(input: String): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 3309, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Example: an m-pay.html link with a query and the fragment #/payment fails pattern 1,
        // which needs #/home, matches pattern 2 and returns H5_001. An rn_pay jump gives index 0
        // and falls through to null.
        return when (matchPatternIndex(input)) {
            1 -> "H5_OLD"
            2 -> "H5_001"
            else -> null
        }
    }
}
