package com.ralsavex.hunter.newwebview.preload

import com.ralsavex.module.network.retrofitzz.ZZCall

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 预加载接口
 */
interface PreloadApi {

    /**
     * 预加载 GET 请求
     *
     * 接受完整的 URL + 查询参数
     */
    @GET
    fun getWithQuery(
        @Url url: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): ZZCall<Any>

    /**
     * 预加载 POST 请求
     *
     * url 可包含查询参数，body 为请求体
     */
    @POST
    fun postWithBody(
        @Url url: String,
        @Body body: RequestBody
    ): ZZCall<Any>
}
