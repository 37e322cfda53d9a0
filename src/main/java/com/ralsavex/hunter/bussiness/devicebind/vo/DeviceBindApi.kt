/*
 * Declares the two JSON POST calls for device binding: one sends a DeviceBindStatusRequest and
 * gets a DeviceBindStatusVo, the other sends a DeviceBindRequest and gets a Boolean.
 */
package com.ralsavex.hunter.bussiness.devicebind.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceBindApi {

    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/getDeviceBindStatus")
    fun getDeviceBindStatus(@Body request: DeviceBindStatusRequest): ZZCall<DeviceBindStatusVo>

    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/bindDevice")
    fun bindDevice(@Body request: DeviceBindRequest): ZZCall<Boolean>
}
