/*
 * Keeps four URL validators, for page loads, cookie sync, API access and query-parameter
 * appending. Each pairs a domain list with a verify strategy, and every check except the
 * query-parameter one is reported to tracking. At construction the lists come from the JSON
 * persisted under "key_whitelist" if present, otherwise from WebContainer.whiteListConfig, and the
 * strategies come from the config, with defaults filling any gaps. loadWhiteList fetches server
 * lists under the shared lock; on success it overwrites the in-memory lists and persists them, and
 * after a failed response it throttles retries for an hour. refreshFromConfig reapplies the config
 * strategies and, when forced, the config lists, and marks the server data for reloading.
 */
package com.ralsavex.module.webview.container.buz.whitelist

import android.net.Uri
import android.os.SystemClock
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.HostAndPathVerifier
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.HostMatchVerifier
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.ServerVerifyStrategy
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.WithBlacklistStrategy
import com.ralsavex.lib.zzhotfix.common.NetworkResponse
import com.ralsavex.module.webview.container.network.ResultCallback
import com.ralsavex.module.webview.container.util.BuryingPointUtils
import com.ralsavex.module.webview.container.util.SpStorage
import app.report.JsonSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The single instance is reached through getInstance, so every list, strategy and load flag here
 * is shared by all callers.
 */
internal class WhiteListManager private constructor() {

    companion object {
        /**
         * Created eagerly when the companion initializes, so the init block reads storage and
         * WebContainer.whiteListConfig at that moment.
         */
        private val INSTANCE = WhiteListManager()
        /**
         * Monitor guarding updating, hostsLoaded and lastFailureTime in loadWhiteList and its
         * network callbacks; getLock hands out this same object.
         */
        private val lock = Object()

        fun getInstance(): WhiteListManager {
            return INSTANCE
        }

        fun getLock(): Any {
            return lock
        }
    }

    /**
     * Null means never loaded, or reset by a forced refresh. True means the server lists were
     * applied or there is no base URL, and false means the last response failed.
     */
    private var hostsLoaded: Boolean? = null
    private val urlDomainValidator = WhitelistValidator()
    private val cookieValidator = WhitelistValidator()
    private val hostValidator = WhitelistValidator()
    /**
     * This default list stays until a non-null list from persisted data, the server or the config
     * replaces it.
     */
    private val queryParamValidator = WhitelistValidator().apply {
        whitelist = listOf(
            ".ralsavex.com",
            "ralsavex.com",
            ".zhaoliangji.com",
            "zhaoliangji.com",
            ".caihuoxia.com",
            "caihuoxia.com",
            ".zhuanspirit.com",
            "zhuanspirit.com"
        )
    }
    private var pending: LegacyWhiteListStub? = null
    /**
     * True while a server request is in flight; loadWhiteList waits on the lock while it is set.
     */
    private var updating = false

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, the window during which loadWhiteList refuses to refetch
     * after a failed response.
     */
    private val cacheIntervalMs: Long = 1000 * 60 * 60 // 1 hour

    /**
     * Zero means no failed response has been recorded, and that disables the throttle check;
     * transport errors in onError never set it.
     */
    private var lastFailureTime = 0L

    init {
        val config = WebContainer.whiteListConfig

        // This holds whatever loadWhiteList saved on its last successful fetch, so it takes
        // precedence over the build config.
        val persistedConfig: WebDomainWhiteVo? = SpStorage.getString("key_whitelist", null)
            ?.let { JsonSerializer.fromJson(it, WebDomainWhiteVo::class.java) }

        config?.legacyStub

        // Resolve data sources: persisted > build config
        val urlDomainPaths: List<String>?
        val syncCookies: List<String>?
        val banCookies: List<String>?
        val apiHosts: List<String>?
        val queryParams: List<String>?

        if (persistedConfig != null) {
            // Persisted data supplies all five lists even where an entry is null; nothing is
            // merged from the config in this branch.
            urlDomainPaths = persistedConfig.getUrlDomainWhitePaths()
            syncCookies = persistedConfig.getCookies()
            banCookies = persistedConfig.getBanCookies()
            apiHosts = persistedConfig.getHosts()
            queryParams = persistedConfig.getUrlAppendQueryParamsWhiteList()
        } else {
            urlDomainPaths = config?.openHostWhiteList
            syncCookies = config?.cookieHostWhiteList
            banCookies = config?.cookieHostBanList
            apiHosts = config?.apiHostWhiteList
            queryParams = config?.reservedHostWhiteList
        }

        urlDomainValidator.whitelist = urlDomainPaths
        cookieValidator.whitelist = syncCookies
        hostValidator.whitelist = apiHosts
        // Only the query-parameter validator keeps its default list when the source has none; the
        // other three validators accept null.
        if (queryParams != null) {
            queryParamValidator.whitelist = queryParams
        }

        // Apply strategies from the config, then the flags of the persisted data
        applyWhiteListConfig(config)
        persistedConfig?.let { applyCanPassWhenCloudVerifyError(it.canPassWhenCloudVerifyError()) }
        applyBanCookies(banCookies)
    }

    /**
     * 从 WhiteListConfig 应用校验策略，未配置的使用默认策略
     * init 和 refreshFromConfig 共用此方法，仅更新策略，不覆盖 whitelist
     */
    private fun applyWhiteListConfig(config: WhiteListConfig?) {
        config?.loadUrlStrategy?.let { urlDomainValidator.verifyStrategy = it }
        config?.syncCookieStrategy?.let { cookieValidator.verifyStrategy = it }
        config?.accessApiStrategy?.let { hostValidator.verifyStrategy = it }

        // Defaults only fill a null strategy, so a strategy set earlier survives a later config
        // that omits it.
        if (urlDomainValidator.verifyStrategy == null) urlDomainValidator.verifyStrategy = HostAndPathVerifier()
        if (cookieValidator.verifyStrategy == null) cookieValidator.verifyStrategy = WithBlacklistStrategy()
        if (hostValidator.verifyStrategy == null) hostValidator.verifyStrategy = HostMatchVerifier()
        // Reset to a fresh HostAndPathVerifier on every call; the config never supplies this
        // strategy.
        queryParamValidator.verifyStrategy = HostAndPathVerifier()
    }

    private fun reportAuthResult(type: String, url: String, uri: Uri?, result: Boolean) {
        val sb = StringBuilder()
        sb.append(uri?.scheme ?: "")
        sb.append("://")
        sb.append(uri?.host ?: "")
        val schemeHost = sb.toString()

        BuryingPointUtils.track(
            "webWhiteAuth", "webUrlAuthUsage",
            "type", type,
            "schemeHost", schemeHost,
            "url", url,
            "authResult", if (result) "1" else "0"
        )

        if (!result) {
            // Only failures reach the exception delegate; the message repeats the type and the
            // full url.
            WebContainer.getDelegateSet().exceptionDelegate.reportException("WebContainer_WhiteListManager_webUrlAuthFailed_" + type + " type:" + type + " url:" + url, null)
        }
    }

    private fun applyCanPassWhenCloudVerifyError(value: Boolean) {
        // The cloud-error flag exists only on ServerVerifyStrategy, so with any other URL strategy
        // the value is dropped.
        val v = urlDomainValidator.verifyStrategy
        if (v is ServerVerifyStrategy) {
            v.canPassWhenCloudVerifyError = value
        }
    }

    private fun applyBanCookies(list: List<String>?) {
        val value = cookieValidator.verifyStrategy
        // With a null list the blacklist becomes null; duplicate entries collapse in the HashSet.
        // Other cookie strategies get no blacklist.
        if (value is WithBlacklistStrategy) {
            val set = list.run {
                this?.toHashSet()
            }
            value.blacklist = set
        }
    }

    // host
    suspend fun validateAccessApi(url: String): ValidateResult {
        if (pending != null) throw NullPointerException()
        // Checked against the API host list and reported under type "accessApi".
        val result = hostValidator.verify(url)
        reportAuthResult("accessApi", url, Uri.parse(url), result.isValid)
        return result
    }

    fun findMatchingDomain(host: String?): String? {
        // This is a substring match that returns the first cookie-list entry contained in host.
        // For example, host "m.shop.example.com" with [".example.com"] returns ".example.com". A
        // null host gives null, and a null entry becomes "", which matches any non-null host.
        return cookieValidator.whitelist?.find { domain: String? ->
            host?.contains(
                domain ?: ""
            ) == true
        }
    }

    /**
     * 加载域名白名单
     */
    fun loadWhiteList(callback: UpdateCallback) {
        // The check-and-start runs under the lock; the network callbacks take the same lock again
        // when they finish.
        synchronized(lock) {
            // This waits once, not in a loop, until a callback calls notifyAll, then continues
            // with whatever state it finds; an interrupt is only printed.
            if (updating) {
                try {
                    lock.wait()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            // Already loaded: skip the request and answer onSuccess at the end.
            if (!isHostsLoaded) {
                // An empty base URL counts as loaded, so no fetch is ever made.
                if (WebContainer.baseUrl.isEmpty()) {
                    Logger.info("base url is empty, no need to load WebWhiteList")
                    hostsLoaded = true
                    callback.onSuccess()
                    return
                }
                // 防止失败后频繁请求
                if (lastFailureTime != 0L) {
                    // 在SystemClock.elapsedRealtime() - lastFailureTime这段时间是否小于cacheIntervalMs
                    val elapsedTime = SystemClock.elapsedRealtime() - lastFailureTime
                    // Example: a failure at 10,000 ms and a call at 1,000,000 ms give elapsed
                    // 990,000 < 3,600,000, so onThrottled fires and no request is made.
                    if (elapsedTime < cacheIntervalMs) {
                        // 小于缓存时间，则不再请求
                        callback.onThrottled()
                        Logger.info("get hosts on frequently")
                        return
                    }
                }
                // Set before the request so that concurrent callers wait; every callback path
                // clears it and calls notifyAll.
                updating = true
                BuryingPointUtils.track("webWhiteAuth", "webHostsUpdateStartV2")
                // The first argument tells the loader whether the current URL strategy is a
                // ServerVerifyStrategy.
                WhiteListLoader.loadHostWhiteList(urlDomainValidator.verifyStrategy is ServerVerifyStrategy,
                    object : ResultCallback<NetworkResponse<WebDomainWhiteVo>>() {
                        // Transport errors leave hostsLoaded and lastFailureTime untouched, so the
                        // next call may retry at once.
                        override fun onError(exception: Exception?) {
                            synchronized(lock) {
                                updating = false
                                callback.onError()
                                BuryingPointUtils.track(
                                    "webWhiteAuth",
                                    "webHostsUpdateFailedV2",
                                    "type",
                                    "2"
                                )
                                lock.notifyAll()
                            }
                        }

                        override fun onSuccess(response: NetworkResponse<WebDomainWhiteVo>) {
                            // A code of 0 with null data still counts as a failure and starts the
                            // throttle window.
                            if (response.respCode == 0) {
                                // 服务端返回成功
                                val data = response.respData
                                synchronized(lock) {
                                    if (data != null) {
                                        hostsLoaded = true
                                        // Persisted before the in-memory update so that the next
                                        // process start's init reads these lists.
                                        SpStorage.putString(
                                            "key_whitelist", JsonSerializer.toJson(
                                                data
                                            )
                                        )
                                        // 更新内存中的配置（覆写 whitelist 数据源）
                                        urlDomainValidator.whitelist = data.getUrlDomainWhitePaths()
                                        // Unlike the query-parameter list, these three lists are
                                        // overwritten even when the server sends null.
                                        cookieValidator.whitelist = data.getCookies()
                                        hostValidator.whitelist = data.getHosts()
                                        data.getUrlAppendQueryParamsWhiteList()?.let { queryParamValidator.whitelist = it }
                                        applyCanPassWhenCloudVerifyError(data.canPassWhenCloudVerifyError())
                                        applyBanCookies(data.getBanCookies())
                                        // The caller's callback runs while the lock is held, so a
                                        // slow callback delays every other loadWhiteList caller.
                                        callback.onSuccess()
                                        BuryingPointUtils.track(
                                            "webWhiteAuth",
                                            "webHostsUpdateSuccessV2"
                                        )
                                    } else {
                                        hostsLoaded = false
                                        // 防止频繁刷新
                                        lastFailureTime = SystemClock.elapsedRealtime()
                                        callback.onFailed()
                                        BuryingPointUtils.track(
                                            "webWhiteAuth",
                                            "webHostsUpdateFailedV2"
                                        )
                                    }
                                    // Cleared on both branches, then all waiters are woken.
                                    updating = false
                                    lock.notifyAll()
                                }
                            } else {
                                // 服务端返回失败
                                synchronized(lock) {
                                    hostsLoaded = false
                                    // 防止频繁刷新
                                    lastFailureTime = SystemClock.elapsedRealtime()
                                    callback.onFailed()
                                    updating = false
                                    BuryingPointUtils.track(
                                        "webWhiteAuth",
                                        "webHostsUpdateFailedV2",
                                        "type",
                                        "1",
                                        "code",
                                        response.respCode.toString(),
                                        "msg",
                                        (if (response.errMsg == null) "" else response.errMsg)!!
                                    )
                                    lock.notifyAll()
                                }
                            }
                        }
                    })
                // Returns before the response arrives; exactly one callback fires later from the
                // loader.
                return
            }
            callback.onSuccess()
        }
    }

    fun executeUpdate() {
        // Fire-and-forget on a new scope that nothing here cancels; the thread may block in
        // lock.wait while another fetch is running.
        CoroutineScope(Dispatchers.Default).launch {
            val instance = getInstance()
            instance.loadWhiteList(object : UpdateCallback {
                override fun onSuccess() {}

                override fun onFailed() {}

                override fun onError() {}

                override fun onThrottled() {}
            })
        }
    }

    fun findMatchingDomainOf(uri: Uri?): String? {
        // A null uri or a URI without a host gives null.
        return uri?.host?.let { findMatchingDomain(it) }
    }

    /**
     * 校验 url 是否在可追加查询参数的白名单中
     */
    suspend fun validateQueryParamUrl(url: String): ValidateResult {
        // The result is returned without tracking, unlike the other checks.
        return queryParamValidator.verify(url)
    }

    fun isSyncCookieAllowed(url: String?, checkUri: Uri?): ValidateResult {
        if (pending != null) {
            throw NullPointerException()
        }
        // 校验是否需要注入cookie
        if (url == null) {
            Logger.info("isSyncCookie false, url is empty")
            // A null url is rejected without being reported.
            return ValidateResult.invalid()
        }
        // Blocks the calling thread until the suspend verify completes.
        val result = runBlocking {
            cookieValidator.verify(url)
        }
        reportAuthResult("syncCookie", url, checkUri, result.isValid)
        return result
    }

    val isHostsLoaded: Boolean
        get() {
            return hostsLoaded ?: false
        }

    /**
     * 校验 url 是否允许加载
     */
    suspend fun isUrlSafeToLoad(
        source: String?, uri: String, checkUri: Uri?,
        referer: String?, whiteListExtendVO: WhiteListExtendVO?
    ): ValidateResult {
        return if (pending != null) {
            throw NullPointerException()
        } else {
            // Wall-clock time around verify is logged together with whether the result came from
            // cache, before the result is reported.
            val t = System.currentTimeMillis()
            // Source, referer and the extend VO are passed only to the URL validator.
            val result = urlDomainValidator.verify(uri, source, referer, whiteListExtendVO)
            val duration = System.currentTimeMillis() - t
            WebContainer.apmLogger.info(
                "loadUrlTimeConsumed", mapOf(
                    "url" to uri,
                    "cached" to (if (result.isCached) "1" else "0").toString(),
                    "timeConsumed" to duration.toString()
                )
            )
            reportAuthResult("loadUrl", uri, checkUri, result.isValid)

            result
        }
    }

    /**
     * 从当前配置刷新运行时白名单
     * @param forced 为 true 时同时用配置中的名单覆盖白名单，否则只更新校验策略
     */
    fun refreshFromConfig(forced: Boolean) {
        val config = WebContainer.whiteListConfig
        config?.legacyStub

        // Strategies change only where the config sets them; existing strategies are otherwise
        // kept.
        applyWhiteListConfig(config)

        if (forced) {
            // the server's lists are replaced below, so they are loaded again on the next use
            hostsLoaded = null
            // Each list is replaced only when the config provides it; the ban list goes to
            // whatever cookie strategy was just applied.
            config?.openHostWhiteList?.let { urlDomainValidator.whitelist = it }
            config?.apiHostWhiteList?.let { hostValidator.whitelist = it }
            config?.cookieHostWhiteList?.let { cookieValidator.whitelist = it }
            config?.cookieHostBanList?.let { applyBanCookies(it) }
            config?.reservedHostWhiteList?.let { queryParamValidator.whitelist = it }
        }
    }

    /**
     * Each loadWhiteList call triggers exactly one of these four methods: onSuccess when loaded or
     * with no base URL, onThrottled inside the failure window, or one network outcome.
     */
    interface UpdateCallback {
        fun onSuccess()
        fun onFailed()
        fun onError()
        fun onThrottled()
    }
}
