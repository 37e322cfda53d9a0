/*
 * Decides whether a URL is allowed by a whitelist, handing the check to a pluggable VerifyStrategy
 * that runs on Dispatchers.Default. Results are kept in a 16-entry LRU cache keyed by the URL
 * without its query string. Changing the whitelist or the strategy clears that cache. A missing
 * whitelist, a missing strategy or a null strategy result yields ValidateResult.fallback().
 */
package com.ralsavex.module.webview.container.buz.whitelist

import android.util.LruCache
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.VerifyStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 白名单校验
 *
 */
class WhitelistValidator() {

    private var whitelistSet: HashSet<String>? = null

    /**
     * 设置白名单列表
     */
    var whitelist: List<String>?
        get() = whitelistSet?.toList()
        set(value) {
            whitelistSet = value?.toHashSet()
            // Cached results were computed against the old list, so they are dropped when it
            // changes.
            cache.evictAll()
        }

    /**
     * 设置白名单校验策略
     */
    var verifyStrategy: VerifyStrategy? = null
        set(value) {
            if (value == field) return
            field = value
            cache.evictAll()
        }

    /**
     * 白名单校验结果缓存
     */
    private val cache = LruCache<String, ValidateResult>(16)

    constructor(list: List<String>?, verifyStrategy: VerifyStrategy) : this() {
        // Writes the backing set directly, so the setter's cache eviction is skipped here.
        this.whitelistSet = list?.toHashSet()
        this.verifyStrategy = verifyStrategy
    }

    /**
     * 校验URL是否在白名单的范围内
     */
    suspend fun verify(
        targetUrl: String,
        currentUrl: String? = null,
        initialUrl: String? = null,
        whiteListExtendVO: WhiteListExtendVO? = null
    ): ValidateResult {
        // 截取?之前的url
        val sourceUrl = targetUrl.indexOf('?').takeIf { it != -1 }?.let { targetUrl.substring(0 until it) }
            ?: targetUrl
        // 校验是否有缓存
        cache.get(sourceUrl)?.let { result -> return result.apply { isCached = true } }
        // 校验是否设置白名单
        val wl = whitelistSet ?: return ValidateResult.fallback()
        // 校验是否设置校验策略
        val vs = verifyStrategy ?: return ValidateResult.fallback().apply {
            // A fallback caused by a missing strategy is cached, while one caused by a missing
            // whitelist is not.
            cache.put(sourceUrl, this)
        }
        // 非UI线程的校验
        return (withContext(Dispatchers.Default) {
            vs.verify(wl, targetUrl, currentUrl, initialUrl, whiteListExtendVO)
        } ?: ValidateResult.fallback()).apply {
            // The key has no query string, so "a.com/p?x=1" and "a.com/p?x=2" share one cached
            // result, although the strategy was given the full URL.
            cache.put(sourceUrl, this)
        }
    }

}
