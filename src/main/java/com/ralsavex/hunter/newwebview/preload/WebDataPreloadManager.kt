/*
 * Sends background HTTP requests for a web page URL ahead of time and keeps their results in
 * memory. preloadForUrl checks the URL and finds every configured route whose router path appears
 * in it. It passes each match to processRoute, which calls sendRequest once per entry of that
 * route. sendRequest builds query or JSON body parameters, which may be filled from the page URL's
 * own query, and then enqueues the call. The callback from createCallback stores each successful
 * response in cache under the entry's key, where readers fetch it until clearPreloadedData empties
 * it.
 */
package com.ralsavex.hunter.newwebview.preload

import android.net.Uri

import com.dortefen.log.Logger
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

import app.json.JsonProvider
import app.util2.UtilsRegistry

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 负责m页请求接口数据
 */
class WebDataPreloadManager(private val config: WebPreloadedConfig?) {
    private val tag = "WebDataPreloadManager:"
    private val methodGet = "get"
    private val methodPost = "post"
    /**
     * Maps RouteItem.key to the response data. A later success for the same key replaces the
     * earlier value, and a failed request leaves any older value in place. getCache and
     * getPreloadedData both return this same map, not a copy.
     */
    private val cache = HashMap<String, Any?>()
    
    public fun getCache(): HashMap<String, Any?> {
        return cache
    }
    
    /**
     * 获取用户手动配置需要请求的接口
     */
    public fun preloadForUrl(webUrl: String) {
        
        if (UtilsRegistry.stringUtil.isEmpty(webUrl, true)) {
            Logger.v("${tag}webUrl为空，返回")
            return
        }
        
        if (!UtilsRegistry.stringUtil.isWebUrl(webUrl)) {
            Logger.v("${tag}${webUrl}不是m页连接，返回")
            return
        }
        Logger.v("${tag}从配置中查找\n$webUrl\n是否需要接口预请求")
        // Config is only consulted after the URL passes both checks, so a null config is not
        // logged for empty or non-web URLs.
        if (config == null) {
            Logger.v("${tag}webPreloadedConfig为空，返回")
            return
        }
        val routes = config.routes
        if (UtilsRegistry.collectionUtil.isEmpty(routes)) {
            Logger.v("${tag}routes为空，返回")
            return
        }
        for (item in routes) {
            val pageUrl = item.router
            if (pageUrl != null) {
                Logger.v("${tag}要处理的weburl的path=" + Uri.parse(pageUrl).path)
                val path = Uri.parse(pageUrl).path
                if (path != null && webUrl.contains(path)) {
                    processRoute(item, webUrl)
                }
            }
        }
    }
    
    // 处理路由
    private fun processRoute(route: Route, webUrl: String) {
        Logger.v("${tag}匹配到当前传入的m页连接，在预请求配置里")
        if (route.isDisable) {// 不只是自己，所有都禁用
            Logger.v("${tag}该条配置被禁用，返回")
            return
        }
        // Each entry in the route's list becomes one independent request.
        val list = route.route
        if (UtilsRegistry.collectionUtil.isEmpty(list)) {
            Logger.v("${tag}interfaceConfigs为空，返回")
            return
        }
        for (config in list) {
            sendRequest(config, webUrl)
        }
    }
    
    // 发送请求
    private fun sendRequest(routeItem: RouteItem, webUrl: String) {
        Logger.v(tag + "根据配置组装请求，获取后端数据")
        val url = routeItem.url
        val key = routeItem.key
        val des = routeItem.des
        val method = routeItem.method
        val needLogin = routeItem.isNeedLogin
        val params = routeItem.params
        // An entry that needs login is skipped entirely when no user is logged in, so its key
        // never reaches the cache.
        if (needLogin) {
            val isLogin = UserLoginInfo.getInstance().haveLogged()
            if (!isLogin) {
                Logger.v("${tag}要求登录才能请求该接口:$url，但是当前未登录，返回")
                return
            }
        }
        
        // LinkedHashMap keeps the configured parameter order. Only one of these maps gets filled,
        // chosen by method.
        val queryParams: MutableMap<String, Any> = LinkedHashMap()
        val bodyParams: MutableMap<String, Any> = LinkedHashMap()
        if (params?.isNotEmpty() == true) {
            val entries = params.entries
            for ((paramKey, value) in entries) {
                Logger.v("${tag}参数key=:\n$paramKey")
                Logger.v("${tag}参数value=:\n$value")
                var value = value
                // A parameter with an empty key or an empty value is dropped.
                if (!UtilsRegistry.stringUtil.isEmpty(paramKey, true) && !UtilsRegistry.stringUtil.isEmpty(value, true)) {
                    try {
                        val pageUri = Uri.parse(webUrl)
                        //原url中参数为：xxx=xxx&id=8593091216496070656 ， 这里取到id=8593091216496070656
                        if (value.contains("$")) {
                            val realValue = pageUri.getQueryParameter(paramKey)
                            if (realValue != null) {
                                value = realValue
                            }
                        }
                        // Method names are compared with "get" and "post", ignoring case. For any other
                        // method the params are collected nowhere, yet the request below still
                        // goes out through postWithBody.
                        if (method.equals(methodGet, ignoreCase = true)) {
                            queryParams[paramKey] = value
                        } else if (method.equals(methodPost, ignoreCase = true)) {
                            bodyParams[paramKey] = value
                        }
                    } catch (e: Exception) {
                        // A failure here skips only this one parameter; the request is still sent
                        // with the rest.
                        e.printStackTrace()
                    }
                }
            }
        }
        Logger.v("${tag}请求方式：$method:发起请求的接口=:\n$url")
        try {
            // GET sends queryParams in the URL, and every other method sends bodyParams serialized
            // as a JSON body.
            if (method.equals(methodGet, ignoreCase = true)) {
                ZZGlobalConfig.getClientConfig().create(PreloadApi::class.java)
                    .getWithQuery(url, queryParams)
                    .enqueue(createCallback(key))
            } else {
                val paramJson = JsonProvider.gsonConverter.toJson(bodyParams)
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    paramJson
                )
                // 创建Retrofit对象
                val callService: PreloadApi = ZZGlobalConfig
                    .getClientConfig()
                    .create(PreloadApi::class.java)
                // 发送网络请求(异步)
                callService.postWithBody(url, requestBody)
                    .enqueue(createCallback(key))
            }
        }catch (t: Throwable) {
            // Any Throwable raised while creating or enqueuing the call is only logged, so the
            // caller continues with the next entry and this key stays absent from the cache.
            val tagAll = "$tag Crash"
            Logger.v("$tagAll:发起请求失败:$url->" + t.message)
        }
    }
    
    /**
     * Binds the callback to one entry's key. Success writes the data through getPreloadedData,
     * which is cache, while failures are only logged.
     */
    private fun createCallback(keyParams: String): ZZCallback<Any?> {
        return object : ZZCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                getPreloadedData()[keyParams] = data
                Logger.v("$tag 获取数据:\n" + JsonProvider.gsonConverter.toJson(data))
            }
            
            override fun onFail(errCode: Int, errMsg: String?) {
                Logger.v("$tag 请求数据失败:onFail->$errMsg")
            }
            
            override fun onError(e: Throwable) {
                Logger.v("$tag 请求数据失败:onError->" + e.message)
            }
        }
    }
    
    public fun getTag(): String {
        return tag
    
    }
    
    public fun getPreloadedData(): HashMap<String, Any?> {
        return cache
    }
    
    /**
     * 清空预请求缓存
     */
    public fun clearPreloadedData() {
        // Drops all stored responses. Requests already enqueued can still write their keys back
        // once they succeed.
        cache.clear()
        Logger.v("${tag}清空预请求数据->clearPreloadedData")
    }
}
