/*
 * Declares the Retrofit endpoints the launch flow calls for splash data, app init config and
 * client config. Each returns its response type wrapped in a ZZCall.
 */
package com.ralsavex.hunter.bussiness.launch.vo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LaunchApi {
    @POST("zzopen/ypofflinemart/hunterOpenScreen")
    fun getLaunchData(): ZZCall<LaunchDataVo>

    /**
     * This call is form-encoded, so the four device values go into the POST body under the listed
     * field keys.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getAppInitConfig")
    fun getAppInitConfig(
        @Field("osVersion") osVersion: String,
        @Field("deviceToken") deviceToken: String,
        @Field("uniqueid") uniqueid: String,
        @Field("imei") imei: String,
    ): ZZCall<ClientInitResp>

    @POST("zzopen/ypofflinemart/getClientConfig")
    fun getClientConfig(): ZZCall<ClientConfigResp>
}
