/*
 * Declares the Retrofit form-encoded POST calls that fetch a resource location, close it and
 * record a click on it.
 */
package com.ralsavex.hunter.bussiness.floatball.vo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Close and click each send only an id, the same field the fetched GetResourceLocationVo carries,
 * and each returns a Boolean.
 */
interface ResourceLocationApi {
    //获取资源位置
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getResourceLocation")
    fun getResourceLocation(
        @Field("resourceLocationShowParam") resourceLocationShowParam: String,
    ): ZZCall<GetResourceLocationVo>

    //关闭资源位置
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/closeCurrentResourceLocation")
    fun closeResourceLocation(
        @Field("id") id: String,
    ): ZZCall<Boolean>

    //点击资源位置
    @FormUrlEncoded
    @POST("zzopen//ypofflinemart/clickResourceLocation")
    fun clickResourceLocation(
        @Field("id") id: String,
    ): ZZCall<Boolean>
}
