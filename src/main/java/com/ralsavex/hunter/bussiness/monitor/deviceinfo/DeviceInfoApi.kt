/*
 * Retrofit service with a single POST that uploads a SaveUserDeviceInfoRequest as the request
 * body. The Content-Type header declares the body as JSON, and the ZZCall result carries a
 * Boolean.
 */
package com.ralsavex.hunter.bussiness.monitor.deviceinfo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceInfoApi {
    /**
     * 保存用户设备信息接口
     * @param request 用户设备信息请求参数
     * @return ZZCall<Boolean> 返回保存成功与否
     */
    @Headers("Content-Type: application/json")
    @POST("api/hunter_market/saveUserDeviceInfo")
    fun saveUserDeviceInfo(@Body request: SaveUserDeviceInfoRequest): ZZCall<Boolean>
}
