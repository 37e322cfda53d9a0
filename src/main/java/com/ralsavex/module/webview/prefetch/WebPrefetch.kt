/*
 * Prefetches ajax responses for a web page and keeps them in memory so the page's own matching
 * request can be answered without a network round trip. startPrefetch matches the page URL against
 * the config's url items and calls sendRequest for each template. sendRequest starts the request
 * through WebNetProxy and stores an ObservablePrefetchResponse in prefetchCache under the built
 * request key. getPrefetchResponse later looks up an equal key, hands over a finished response at
 * once or waits for it through an observer, and then removes the entry. The config is fetched
 * lazily by loadConfigIfNeed, and applyConfig turns the feature on or off and drops cached entries
 * that no longer match.
 */
package com.ralsavex.module.webview.prefetch

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.annotation.MainThread
import androidx.annotation.RestrictTo

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.util.SpStorage
import com.ralsavex.module.webview.container.util.UrlUtils
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.netproxy.NetProxyCallback
import com.ralsavex.module.webview.netproxy.RequestRecord
import com.ralsavex.module.webview.netproxy.WebNetProxy
import com.ralsavex.module.webview.netproxy.WebNetProxyMonitor

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import remote.caller.RemoteCaller

object WebPrefetch {

    /**
     * Changed only through setEnabled, which applyConfig calls with the config's isOpenPreRender
     * flag.
     */
    private var enabled = false

    /**
     *  是否开启预加载功能, 默认为false
     */
    @JvmStatic
    fun isEnabled(): Boolean {

        // In debug builds the stored local switch must also be on, so enabled=true with the switch
        // off gives false.
        if (WebContainer.isDebug()) {
            return isLocalDebugEnabled() && enabled
        }

        return enabled
    }

    /**
     * 是否开启预加载功能
     */
    @JvmStatic
    fun setEnabled(enable: Boolean) {
        Logger.info("[WebPrefetch] web_prefetch_set_enable, enable=$enable")
        this.enabled = enable

        // 关闭预加载, 则需要清除预加载的数据
        if (!enable) {
            // Only the response cache is cleared; debug requestRecords stay.
            prefetchCache.clear()
        }
    }


    /**
     * 预加载请求的配置
     */
    private var config = PrefetchConfig()


    /**
     * 0:未加载
     * 1:加载中
     * 2:加载失败
     * 3:加载成功
     */
    private var loadState = 0

    /**
     * 上次加载配置的时间
     */
    private var lastLoadTime = 0L

    /**
     * 预加载的请求缓存
     */
    private val prefetchCache: ConcurrentHashMap<PrefetchRequest2, ObservablePrefetchResponse> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A lookup hits only when the key built from ajaxUrl, method and body equals the key
        // sendRequest stored.
        ConcurrentHashMap()
    }

    /**
     * 页面的预加载请求记录, 只记录, debug模式下(本地调试用)
     */
    private val requestRecords: MutableMap<String, MutableList<ObservablePrefetchResponse>> by lazy {
        // Filled only in debug builds by sendRequest, with one list per container uniqueId.
        LinkedHashMap()
    }


    /**
     * 强制加载预加载的配置
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun forceLoadConfigForDebugger(onCompleted: (() -> Unit)?) {
        // Setting state 1 makes loadConfigIfNeed skip a second load until applyConfig sets 2 or 3.
        loadState = 1 // 加载中
        PrefetchRequest.loadPrefetchConfig {
            applyConfig(it)
            onCompleted?.invoke()
        }
    }

    /**
     * 获取当前的预加载配置
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getPrefetchConfig(): PrefetchConfig {
        return config
    }

    /**
     * 获取当前页面的预加载ajax请求记录
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getPrefetchRecords(webContainerId: String): List<Pair<RequestRecord, Boolean>>? {

        val responses = requestRecords[webContainerId] ?: return null

        val ret = arrayListOf<Pair<RequestRecord, Boolean>>()

        for (response in responses) {
            // timestamp holds the request id set in sendRequest in debug builds, and -1 is used
            // when it is missing. Responses with no monitor record are dropped, and the Boolean
            // tells whether the page already took the response.
            val record = WebNetProxyMonitor.getRequestRecord(response.timestamp ?: -1L)
            val pair = record?.let { it to response.ready }
            if (pair != null) {
                ret.add(pair)
            }
        }
        return ret.sortedBy { it.first.startTime }.toList()
    }

    /**
     * 是否支持本地调试, 默认为true
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isLocalDebugEnabled(): Boolean {

        return if (WebContainer.isDebug()) {
            // Defaults to true when nothing has been stored.
            SpStorage.getBoolean("WebPrefetchLocalDebugEnable", true)
        } else {
            true
        }
    }

    /**
     * 设置是否支持本地调试
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setLocalDebugEnabled(enabled: Boolean) {
        // Ignored outside debug builds, where isLocalDebugEnabled always returns true.
        if (WebContainer.isDebug()) {
            SpStorage.putBoolean("WebPrefetchLocalDebugEnable", enabled)
        }
    }


    /**
     * 获取预加的的响应
     * @param ajaxUrl 请求的地址
     * @param webUrl 当前页面的地址
     * @param method 请求方法
     * @param body 请求体
     * @param callback 回调
     */
    fun getPrefetchResponse(
        ajaxUrl: String,
        webUrl: String?,
        method: String?,
        body: Map<String, String?>?,
        callback: (ProxyResponse?) -> Unit,
    ) {
        // The load runs asynchronously, so this lookup reads config as it is when the coroutine
        // runs, which may not yet include this load's result.
        loadConfigIfNeed()

        GlobalScope.launch(Dispatchers.Main) {
            val key = PrefetchRequest2(ajaxUrl, method, body)

            // 判断请求是否匹配
            if (!config.hasMatchRequest(key)) {
                // Requests not covered by the config are answered with null before the cache is
                // consulted.
                Logger.info("[WebPrefetch] get_prefetch_response_not_match_conf, key=$key")
                callback(null)
                return@launch
            }

            PrefetchTrace.logPrefetchRequest(ajaxUrl, webUrl)

            val response = prefetchCache[key]
            if (response == null) {
                Logger.info("[WebPrefetch] get_prefetch_response_cache_not_hit, key=$key")
                PrefetchTrace.logMissCache(ajaxUrl, webUrl)
                callback(null)
                return@launch
            }

            // 标记请求已被使用, 不需要立即清除了
            response.ready = true

            // ready is what getPrefetchRecords reports as consumed.
            if (response.hasResponse) {
                // 有缓存
                Logger.info("[WebPrefetch] get_prefetch_response_cache_hit, key=$key")
                PrefetchTrace.logHitCache(ajaxUrl, webUrl, "instant")
                // The entry is removed once handed over, so a later identical lookup misses and
                // loads normally.
                prefetchCache.remove(key)
                callback(response.response)
            } else {
                // 无缓存, 则监听请求结束并命中
                Logger.info("[WebPrefetch] get_prefetch_response_cache_wait, key=$key")
                // cost is the time spent waiting for the in-flight prefetch. For example, a
                // completion 120 ms after this point logs cost=120.
                val timestamp = System.currentTimeMillis()
                response.addObserver {
                    val cost = System.currentTimeMillis() - timestamp
                    Logger.info("[WebPrefetch] get_prefetch_response_cache_result, key=$key cost=$cost")
                    PrefetchTrace.logHitCache(ajaxUrl, webUrl, "waiting", cost)
                    prefetchCache.remove(key)
                    callback(it)
                }
            }
        }
    }

    /**
     * 添加预加载的ajax请求
     * @param template 参数模板请求
     * @param webUrl 页面地址
     * @param cookie 当前进程的[webUrl]的cookie, 需要解决domain之后的
     * @param userAgent 请求的ua
     */
    private fun sendRequest(
        webContainerId: String,
        template: RequestTemplate,
        webUrl: String,
        cookie: String?,
        userAgent: String?,
    ) {

        // A template without a URL cannot produce a request.
        if (template.url.isNullOrBlank()) {
            Logger.info("[WebPrefetch] add_prefetch_request_fail, url is empty")
            return
        }

        // 如果需要登陆, 但是未登陆, 则不添加
        if (template.needLogin == "1"
            && RemoteCaller.getInstance().getCaller(PrefetchToggle::class.java)
                .isEnabled() != true
        ) {
            // 需要登陆, 但是未登陆
            Logger.info("[WebPrefetch] add_prefetch_request_fail, need login, url=${template.url}")
            return
        }

        // 根据模板与页面参数生成请求参数
        val paramsInfo = UrlUtils.parseQueryParams(Uri.parse(webUrl))
        // The template is filled from the page URL's query parameters, and a null model means it
        // could not be built, so nothing is sent.
        val request = template.convertToModel(paramsInfo)
        if (request == null) {
            return
        }

        // 检查缓存中是否已经有了, 可能发生页面刷新, 相同的请求无需多次发生
        val existCache = prefetchCache[request]
        // An identical request still in flight, for example after a page reload, is reused and
        // logged with status "2".
        if (existCache != null && !existCache.completed) {
            // 若存在缓存,且缓存请求未结束
            PrefetchTrace.logSendRequest(request.url, webUrl, "2")
            return
        }

        // 不存在缓存, 或存在缓存但是请求已结束, 需要重新发起请求
        var status = if (existCache?.hasResponse == true) "1" else "0"
        PrefetchTrace.logSendRequest(request.url, webUrl, status)

        val observableResponse = ObservablePrefetchResponse()
        // The entry is stored before the request starts, so a lookup arriving mid-flight finds it
        // and waits on it.
        prefetchCache[request] = observableResponse

        val callback = object : NetProxyCallback {
            override fun onError(code: Int, message: String?) {
                // Both handlers move onto the main dispatcher before completing the entry and
                // touching the cache.
                GlobalScope.launch(Dispatchers.Main) {
                    observableResponse.complete(code, message)
                    // Completing first notifies any waiting lookup, and removing the entry lets
                    // the next sendRequest retry.
                    prefetchCache.remove(request)
                }
            }

            override fun onResponse(
                code: Int,
                message: String?,
                headers: Map<String, String>?,
                body: String?,
            ) {
                GlobalScope.launch(Dispatchers.Main) {

                    observableResponse.complete(code, message, headers, body)

                    // 缓存
                    if (observableResponse.hasResponse) {
                        Logger.info("[WebPrefetch] prefetch_response_cache_success, key=$request")

                        // 加入监听, 过了一定时间就自动清除响应
                        val delayTime = template.cacheExpired ?: 15L
                        // cacheExpired is in seconds, so the default 15 becomes 15000 ms before an
                        // unclaimed response expires.
                        val delayMills = delayTime * 1000
                        delay(delayMills)

                        // The entry may already have been taken by getPrefetchResponse, so expiry
                        // is logged only when this request's own entry was still cached at this key.
                        if (prefetchCache.remove(request, observableResponse)) {
                            Logger.info("[WebPrefetch] prefetch_response_cache_expire, key=$request")
                            PrefetchTrace.logCacheExpire(request.url, webUrl)
                        }

                    } else {
                        Logger.info("[WebPrefetch] prefetch_response_cache_fail, key=$request")
                        // A completion without a usable response is dropped so the next page load
                        // sends the request again.
                        prefetchCache.remove(request)
                    }

                }
            }
        }

        val requestId = WebNetProxy.startAjaxRequest(
            request.url, request.method, null, null,
            request.body, cookie, userAgent, webUrl, callback
        )

        // 记录请求
        if (WebContainer.isDebug()) {
            // The request id is kept so getPrefetchRecords can fetch its monitor record.
            observableResponse.timestamp = requestId
            requestRecords.getOrPut(webContainerId) { mutableListOf() }.add(observableResponse)
        }

    }

    @MainThread
    private fun applyConfig(config: PrefetchConfig?) {
        // The time is stored even on failure, but loadConfigIfNeed throttles only state 3, so a
        // failed load (state 2) is retried on the next call.
        lastLoadTime = System.currentTimeMillis()
        loadState = if (config == null) 2 else 3

        if (config == null) {
            // On failure the previous config and the enabled flag are kept.
            return
        }

        this.config = config

        // 根据配置, 决定是否开启
        setEnabled(config.isOpenPreRender)

        if (isEnabled()) {
            // 如果配置改变了, 缓存中原有的一些请求可能就不适用了
            // 把缓存中的不匹配的请求去除
            prefetchCache
                .filter {
                    !this.config.hasMatchRequest(it.key)
                }
                .forEach {
                    prefetchCache.remove(it.key)
                }
        }
    }

    private fun loadConfigIfNeed() {
        GlobalScope.launch(Dispatchers.Main) {
            // State 1 skips, and state 3 skips when the last load was under 180000 ms ago. For
            // example, a call 100 s after a load skips, while a call after 200 s reloads. States 0
            // and 2 always load.
            when (loadState) {
                // 加载中, 不进行
                1 -> {
                    return@launch
                }

                3 -> {
                    // 已加载，且3分钟内加载过
                    // 3分钟内有加载过, 则不再重复加载
                    val cost = System.currentTimeMillis() - lastLoadTime
                    if (cost < 3 * 60 * 1000) {
                        return@launch
                    }
                }
            }

            // State 1 is set before the async load so that overlapping calls skip.
            loadState = 1
            PrefetchRequest.loadPrefetchConfig {
                applyConfig(it)
            }
        }

    }

    var application: Application? = null
        private set

    /**
     * 为页面发起匹配配置的预加载请求
     */
    fun startPrefetch(
        webUrl: String,
        context: Context,
        webContainerLayout: WebContainerLayout,
    ) {
        GlobalScope.launch(Dispatchers.Main) {

            // Without a cookie or user agent, no request is prefetched for this page.
            val cookie = PrefetchUtils.getCookie(webUrl) ?: return@launch
            val userAgent = PrefetchUtils.getUserAgent(context) ?: return@launch

            // Null urlItems stops everything. Items with a null url and null templates are skipped
            // one by one.
            val matchRequestItems = config.urlItems
                ?.filter {
                    it.match(webUrl)
                }
                ?: return@launch

            // 添加预加载请求
            for (matchRequestItem in matchRequestItems) {
                if (matchRequestItem.url == null) continue
                matchRequestItem.requests?.forEach {
                    // The container's uniqueId groups debug records per page container.
                    sendRequest(webContainerLayout.uniqueId, it ?: return@forEach, webUrl, cookie, userAgent)
                }
            }
        }
    }

}
