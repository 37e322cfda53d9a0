package com.ralsavex.hunter.common.webview.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface WVApiService {

    /**
     * 通过url获取text
     * @param url url
     * @return text
     */
    @GET
    fun getRequest(
            @Url url: String,
            @QueryMap(encoded = true) param: MutableMap<String, String>): ZZCall<Any>

    /**
     * post请求获取文本
     * @param url url
     * @param body rawBody
     */
    @POST
    fun postRequest(
            @Url url: String,
            @Body body: RequestBody): ZZCall<Any>
}
