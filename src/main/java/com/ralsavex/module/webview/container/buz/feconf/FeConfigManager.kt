/*
 * Loads a remote FE config once per process and exposes flags and URL lists from it to the web
 * container. The config starts from the copy cached in SpStorage, so getters can answer before any
 * fetch, or when none succeeds. fetchConfig requests a fresh copy on a background coroutine,
 * replaces the in-memory value and rewrites the cache. requestConfig turns the callback-based
 * NetworkRequester into a suspend call through ConfigCallback. A failure is logged and leaves
 * configLoaded false, so a later fetchConfig tries again.
 */
package com.ralsavex.module.webview.container.buz.feconf

import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.NetworkRequester
import com.ralsavex.lib.zzhotfix.common.NetworkResponse
import com.ralsavex.module.webview.container.network.ResultCallback
import com.ralsavex.module.webview.container.util.JsonUtils
import com.ralsavex.module.webview.container.util.SpStorage

import app.report.JsonSerializer

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 *  FE config 配置拉取
 */
object FeConfigManager {

    /**
     * Volatile so the unlocked check in fetchConfig sees the write made inside the coroutine on
     * another thread.
     */
    @Volatile
    private var configLoaded: Boolean = false

    /**
     * 本次进程生命周期 FeConfig 配置
     */
    private var config: FeConfig? = SpStorage.getString(
        "fe_config_result_cache",
        null
    )?.run {
        // Runs once when the object initializes; with no cached entry, config is null and every
        // getter returns its default.
        JsonUtils.fromJson(this, FeConfig::class.java)
    }

    /**
     * Makes concurrent fetches run one at a time. A call that passes the first check while another
     * is in flight waits, then sees configLoaded and skips the request.
     */
    private val mutex = Mutex()

    /**
     * 请求并缓存 FE config
     */
    fun fetchConfig() {
        // A quick exit that skips launching a coroutine. The same check is repeated under the
        // mutex.
        if (configLoaded) return
        GlobalScope.launch(Dispatchers.Default) {
            mutex.withLock {
                try {
                    if (!configLoaded) {
                        val newConfig = requestConfig(
                            "https://feconf.ralsavex.com/feconf/zzapp?keys=webview_common_config"
                        )
                        config = newConfig
                        SpStorage.putString(
                            "fe_config_result_cache",
                            JsonSerializer.toJson(newConfig)
                        )
                        // Set last, so it is true only after both the request and the cache write
                        // succeed.
                        configLoaded = true
                    }
                } catch (e: Exception) {
                    WebContainer.apmLogger.info(
                        "feConfigFailed",
                        mapOf(
                            "msg" to (e.message ?: "empty message")
                        )
                    )
                }
            }
        }
    }

    /**
     * 接口请求
     */
    private suspend fun requestConfig(url: String): FeConfig {
        // Suspends until ConfigCallback resumes it once with data or an exception. The exception
        // is rethrown here and caught in fetchConfig.
        return suspendCancellableCoroutine { continuation ->
            NetworkRequester.request(
                url,
                callback = ConfigCallback(continuation)
            )
        }
    }

    /**
     * 接口响应封装
     */
    private class ConfigCallback(
        private val cont: CancellableContinuation<FeConfig>
    ) : ResultCallback<NetworkResponse<FeConfig>>() {

        override fun onError(error: Exception?) {
            cont.resumeWithException(error ?: Exception("onError error == null"))
        }

        override fun onSuccess(response: NetworkResponse<FeConfig>) {
            // A nonzero respCode or a null respData counts as failure, just like a transport
            // error.
            if (response.respCode != 0) {
                cont.resumeWithException(Exception("onSuccess response.respCode != 0"))
            } else {
                val data = response.respData
                if (data == null) {
                    cont.resumeWithException(Exception("onSuccess response.respData == null"))
                } else {
                    cont.resume(data)
                }
            }
        }
    }

    /**
     * 提供 Cookie 写入间隔配置
     */
    fun getCookieWriteMinInterval(): String? {
        // Returned as the raw string, or null when there is no config or no such field.
        return config?.fullWriteCookieMinIntervalSec
    }

    /**
     * Cookie 写入日志开关配置
     */
    fun isFlushCookieLogEnabled(): Boolean {
        // Only the exact string "1" enables the flag. A null config, a missing field or any other
        // value reads as false.
        return config?.flushCookieLogEnable == "1"
    }

    /**
     * 异步读写 Cookie 开关配置
     */
    fun isAsyncFlushCookieEnabled(): Boolean {
        return config?.asyncFlushCookieEnable == "1"
    }

    /**
     * 判断接口是否在预渲染禁用接口列表中
     */
    fun isPrerenderApiDisabled(api: String?): Boolean {
        // A null or empty api never matches, even if the list holds an empty string.
        if (api.isNullOrEmpty()) {
            return false
        }
        val config = config ?: return false
        return config.testingPrerenderTemplateDisabledApis?.contains(api) == true
    }

    /**
     * 用于判断是否隐藏默认 Header
     * true: 不显示 false: 显示
     * @param url 页面 URL
     */
    fun shouldHideHead(url: String): Boolean {
        val config = config
        // With no config or no list, matching an empty list returns false, so the default header
        // stays shown.
        val regexList = config?.needHideHeadRegexList ?: emptyList()
        return UrlWhitelistMatcher.matches(regexList, url)
    }
}
