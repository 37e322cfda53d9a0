/*
 * Syncs cookies into the WebView CookieManager for a URL before it loads. syncCookies reads the
 * cookie string the WebView already holds, then takes one of two paths: whitelisted URLs get
 * cookies from the delegate's getCookies with configured params, and other URLs get the delegate's
 * cached cookies. Both paths end in writeCookies. It merges params into each target and drops
 * unchanged values unless a full write is due for the matched domain. It then calls setCookie once
 * per cookie, flushes the store and may report timing to APM. One shared instance comes from
 * SingletonHolder.
 */
package com.ralsavex.module.webview.container.buz.cookie

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.cookie.model.CookieTarget
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.util.WebViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Cookie 同步管理器。
 *
 * 同步流程：
 * 1. 读取当前 WebView 内已有 cookie；
 * 2. 通过上层业务 delegate 获取 cookie；
 * 3. 将结果写入 WebView CookieManager 并刷盘。
 */
class WebCookieManager private constructor() {
    companion object {
        /**
         * Every getInstance call returns this same object, created once by SingletonHolder.
         */
        private val instance = SingletonHolder.manager

        fun getInstance() = instance

        /**
         *  提前预热 CookieManager
         */
        fun preheat() {
            // Reads one cookie on a background coroutine so CookieManager is set up before first
            // real use; the result is discarded and runCatching swallows any exception.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                runCatching {
                    CookieManager.getInstance().getCookie("https://m.market.example")
                }
            }
        }
    }

    private fun flushCachedCookies(
        context: Context,
        oldCookie: String?,
        url: String,
        uri: Uri,
        isMainProcessWebView: Boolean
    ) {
        val params = CookieHeaderConfig.blankParams()
        // The same params map goes to the delegate and to writeCookies, where each target's
        // cookies are merged over it.
        val cookies = WebContainer.getDelegateSet().cookieDelegate.getCachedCookies(url, oldCookie, params)
        // A missing or empty result writes nothing, so there is no setCookie and no flush.
        if (cookies != null && cookies.cookieTargets.isNotEmpty()) {
            writeCookies(context, oldCookie, url, uri, cookies.cookieTargets, params, isMainProcessWebView)
        }
    }

    private fun writeCookies(
        context: Context,
        oldCookie: String?,
        url: String,
        uri: Uri,
        cookies: List<CookieTarget>,
        params: Map<String, String>,
        isMainProcessWebView: Boolean
    ) {
        val startTime = System.currentTimeMillis()

        // flushed turns true on the first setCookie; only then do the flush, the full-write time
        // update and the APM report happen, so a call where every value is filtered out writes
        // nothing to disk.
        var flushed = false
        var setCookieCount = 0
        val cookiesManager = CookieManager.getInstance()
        cookiesManager.setAcceptCookie(true)
        // Holds the filtered map of the last target that still had something to write, so with
        // several targets the report describes only that one.
        var actualCookies: Map<String, String>? = null
        val matchingDomain = WhiteListManager.getInstance().findMatchingDomainOf(uri)
        // A full write skips the comparison with existing cookies and rewrites every merged value.
        val needsFullWrite = CookieFullWriteCheck.needsFullWrite(matchingDomain)
        // 非全量写入时，解析 WebView 中已有的 Cookie 用于对比
        val lastCookies: Map<String, String>? = if (!needsFullWrite) parseCookieString(oldCookie) else null

        cookies.forEach {
            // 计算最终 cookie，合并 params 参数和目标 cookie
            var targetCookies = mergeCookies(it.cookies, params)

            if (!needsFullWrite) {
                // 非全量写入场景，需要跟 WebView 中已有的 Cookie 进行对比，避免无效的 setCookie 操作
                targetCookies = filterChangedCookies(targetCookies, lastCookies)
            }

            // Skipping here leaves actualCookies pointing at the previous target that had changes.
            if (targetCookies.isEmpty()) {
                return@forEach
            }

            actualCookies = targetCookies
            // 拼装常用 cookie 属性
            val stringAttrs = buildAttributeString(it.attributes)
            // Each entry becomes its own cookie string, for example key uid, value 42, attributes
            // {Path=/} gives uid=42;Path=/.
            targetCookies.forEach { entry ->
                val cookie = when {
                    // Safe-PPU keeps the shared attributes and adds SameSite=strict.
                    entry.key == "Safe-PPU" -> {
                        entry.key + "=" + entry.value + stringAttrs + ";SameSite=strict"
                    }

                    // 主进程 WebView 写入 lat、lon Cookie 时，让其立即失效
                    isMainProcessWebView && (entry.key == "lat" || entry.key == "lon") -> {
                        // 跟原有属性相同，只需要将 Max-Age 置为 0，立即失效
                        val newAttrs = buildAttributeString(it.attributes) { key, value ->
                            if ("Max-Age" == key) "0" else value
                        }
                        // Only a Max-Age value is replaced; if the target's attributes have no
                        // Max-Age, the string equals stringAttrs and the cookie does not expire at
                        // once.
                        entry.key + "=" + entry.value + newAttrs
                    }

                    else -> {
                        entry.key + "=" + entry.value + stringAttrs
                    }
                }
                // The cookie is set on the target's own url, which can differ from the page url
                // being synced.
                cookiesManager.setCookie(it.url, cookie)
                flushed = true
                setCookieCount++

                if (WebContainer.isDebug()) {
                    Logger.info("WV-Cookie flushCookieIfNeed setCookie url=${it.url} value=$cookie")

                }
            }
        }

        if (flushed) {
            if (needsFullWrite) {
                // 全量写入后，更新写入时间
                CookieFullWriteCheck.updateFullWriteTime(matchingDomain)
            }

            // Runs after the full-write time update, so the recorded time never waits on the
            // flush.
            flushCookieStore(context, cookiesManager, url, needsFullWrite)

            // 测试环境或配置开启时上报 APM
            try {
                if (WebContainer.isDebug() || FeConfigManager.isFlushCookieLogEnabled()) {
                    // A local copy of the var lets the compiler smart-cast it to non-null below.
                    val actualCookies = actualCookies
                    // Keys are left empty on a full write, since every value was rewritten rather
                    // than filtered.
                    val setCookieKeys = if (needsFullWrite || actualCookies == null) {
                        ""
                    } else {
                        actualCookies.keys.joinToString(",")
                    }
                    val logMap: MutableMap<String, String> = mutableMapOf(
                        "min_interval_millis" to CookieFullWriteCheck.fullWriteIntervalMillis.toString(),
                        "is_full_write" to (if (needsFullWrite) "1" else "0"),
                        "set_cookie_count" to setCookieCount.toString(),
                        "set_cookie_keys" to setCookieKeys,
                        "domain_count" to cookies.size.toString(),
                        "cost_time" to (System.currentTimeMillis() - startTime).toString(),
                        "url" to url.split("?").firstOrNull().orEmpty()
                    )

                    // On a full write lastCookies is null, so the reported old value is an empty
                    // string.
                    if (actualCookies != null && actualCookies.keys.size == 1) {
                        // 如果只写入 1 个 cookie，可以把老值和新值都上报
                        val theKey = actualCookies.keys.firstOrNull()
                        if (!theKey.isNullOrEmpty()) {
                            val oldValue = lastCookies?.get(theKey).orEmpty()
                            logMap["set_cookie_old_value"] = oldValue
                            val newValue = actualCookies[theKey].orEmpty()
                            logMap["set_cookie_new_value"] = newValue
                        }
                    }
                    WebContainer.apmLogger.info("flush_cookie", logMap)
                }
            } catch (ignored: Throwable) {
            }

        }

        // Logged in debug builds even when nothing was written.
        if (WebContainer.isDebug()) {
            val endTime = System.currentTimeMillis()
            Logger.info("WV-Cookie flushCookieIfNeed flush=$flushed fullWrite=$needsFullWrite cost=${endTime - startTime}")
        }
    }

    /**
     * Builds the attribute suffix, for example {Path=/, Max-Age=3600} gives ;Path=/;Max-Age=3600;
     * an empty map gives an empty string so no separator is added.
     */
    private fun buildAttributeString(
        attributes: Map<String, String>,
        valueMapper: ((key: String, value: String) -> String)? = null
    ): String {
        if (attributes.isEmpty()) {
            return ""
        }

        val stringAttrs = StringBuilder()
        stringAttrs.append(";")
        attributes.forEach {
            val value = if (valueMapper != null) {
                valueMapper(it.key, it.value)
            } else {
                it.value
            }
            stringAttrs.append(it.key).append("=").append(value).append(";")
        }
        // Removes the trailing semicolon added after the last attribute.
        stringAttrs.setLength(stringAttrs.length - 1)
        return stringAttrs.toString()
    }

    /**
     * Target cookies override params with the same key, and null values become empty strings:
     * params {a=1, b=2} with map {b=null, c=3} gives {a=1, b=, c=3}.
     */
    private fun mergeCookies(map: Map<String, String?>, params: Map<String, String>): Map<String, String> {
        val target = HashMap(params)
        val origins = LinkedHashMap<String, String>().apply {
            map.forEach {
                put(it.key, it.value ?: "")
            }
        }
        target.putAll(origins)
        return target
    }

    /**
     * Splits on semicolons and trims each part: "a=1; b=2; =x; c" gives {a=1, b=2}. With a
     * repeated name, the later value wins.
     */
    private fun parseCookieString(cookie: String?): Map<String, String>? {
        if (cookie == null) {
            return null
        }
        val result = cookie.split(";").mapNotNull { part ->
            val trimmed = part.trim()
            val index = trimmed.indexOf("=")
            // Parts with no equals sign or an empty name are dropped.
            if (index > 0) {
                trimmed.substring(0, index) to trimmed.substring(index + 1)
            } else {
                null
            }
        }.toMap()
        return result
    }

    /**
     *  刷盘
     * @param context
     * @param manager
     * @param needsFullWrite
     */
    private fun flushCookieStore(context: Context, manager: CookieManager, url: String, needsFullWrite: Boolean) {
        // A full write or a disabled async switch always flushes synchronously.
        if (needsFullWrite || !FeConfigManager.isAsyncFlushCookieEnabled()) {
            manager.flush()
            return
        }

        // If the Chrome major version can't be read, it falls back to a synchronous flush.
        val version = WebViewUtils.getChromeMajorVersion(context) ?: return manager.flush()
        // For example, version 80 flushes synchronously, and version 51 goes async.
        if (version !in 51..79) {
            manager.flush()
            return
        }

        // Chrome 大版本 v51 到 v79 时异步刷盘
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            // The caller returns before this flush ends; the report is sent only after it
            // completes.
            manager.flush()

            try {
                WebContainer.apmLogger.info(
                    "async_flush_cookie",
                    mutableMapOf(
                        "url" to url.split("?").firstOrNull().orEmpty(),
                        "cost_time" to (System.currentTimeMillis() - startTime).toString(),
                        "chrome_ver" to WebViewUtils.getChromeVersion(context),
                        "chrome_major_ver" to WebViewUtils.getChromeMajorVersion(context)?.toString().orEmpty()
                    )
                )
            } catch (ignored: Throwable) {
            }
        }
    }

    private fun filterChangedCookies(
        targetCookies: Map<String, String>,
        lastCookies: Map<String, String>?
    ): Map<String, String> {
        // Without existing cookies, every target value counts as changed.
        if (lastCookies.isNullOrEmpty()) {
            return targetCookies
        }

        val filterCookies = LinkedHashMap<String, String>()
        targetCookies.forEach {
            // For PPU keys only the part before the first semicolon is compared, trimmed, so "abc;
            // Path=/" compares as abc.
            val targetCookie = when (it.key) {
                // Safe-PPU 和 PPU 需要特殊处理
                "Safe-PPU", "PPU" -> parseCookieString("${it.key}=${it.value}")?.get(it.key)
                else -> it.value
            }
            // A missing PPU key stays null and so always counts as changed; other missing keys
            // become "", so an empty target value matches a missing one and is skipped.
            val lastCookie = if (it.key == "Safe-PPU" || it.key == "PPU") {
                lastCookies[it.key]
            } else {
                lastCookies[it.key].orEmpty()
            }
            val changed = lastCookie != targetCookie
            if (changed) {
                // The original, unparsed value is kept for writing.
                filterCookies[it.key] = it.value
            }
        }

        return filterCookies
    }

    private fun writeCookiesFromConfig(
        context: Context,
        oldCookie: String?,
        url: String,
        uri: Uri,
        isMainProcessWebView: Boolean
    ) {
        // Params depend on whether the WebView runs in the main process.
        val params = CookieHeaderConfig.getParams(isMainProcessWebView)
        // An empty target list reaches writeCookies, which then writes and flushes nothing.
        val cookies = WebContainer.getDelegateSet().cookieDelegate.getCookies(url, params).cookieTargets

        writeCookies(context, oldCookie, url, uri, cookies, params, isMainProcessWebView)
    }

    /**
     * 同步 cookie
     */
    fun syncCookies(context: Context, url: String, uri: Uri) {
        // Read before any write, so the comparison in writeCookies sees the state from before this
        // sync.
        val oldCookie = CookieManager.getInstance().getCookie(url)
        val isMainProcessWebView = WebContainer.getDelegateSet().cookieDelegate.isMainProcessWebView()
        if (WhiteListManager.getInstance().isSyncCookieAllowed(url, uri).isValid) {
            // 白名单内的链接，直接按配置写入 cookie
            writeCookiesFromConfig(context, oldCookie, url, uri, isMainProcessWebView)
        } else {
            // 其他链接，通过 delegate 获取缓存的 cookie 后写入
            flushCachedCookies(context, oldCookie, url, uri, isMainProcessWebView)
        }
    }

    object SingletonHolder {
        val manager = WebCookieManager()
    }
}
