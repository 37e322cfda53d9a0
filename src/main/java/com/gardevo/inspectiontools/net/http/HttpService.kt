/*
 * Retrofit declarations for the backend, where each call returns a Call that the caller runs
 * either synchronously or asynchronously. Six endpoints post one form-encoded field named param
 * and get back a BaseResponse wrapping a typed payload. The paths are resolved against the base
 * URL of the Retrofit instance that creates this interface. The two GET calls are a streamed file
 * download and an IP lookup that takes a query parameter.
 */
package com.gardevo.inspectiontools.net.http

import androidx.annotation.Keep

import com.gardevo.inspectiontools.force.vo.ImeiCheckResultVo
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.gardevo.inspectiontools.force.vo.TransIpVo
import com.gardevo.inspectiontools.force.vo.UploadReportVo

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

@Keep
interface HttpService {
    @FormUrlEncoded
    @POST("hunter_force_api/appearStatisticalInfo")
    fun appearStatisticalInfo(@Field("param") content: String?): Call<BaseResponse<UploadReportVo>> //event上送

    @FormUrlEncoded
    @POST("hunter_force_api/appearCrashInfo")
    fun appearCrashInfo(@Field("param") content: String): Call<BaseResponse<UploadReportVo>>

    @FormUrlEncoded
    @POST("hunter_force_api/appearAndGetBaseForIOS")
    fun appearAndGetBaseForIOS(@Field("param") content: String?): Call<BaseResponse<IosReportDto>>

    @FormUrlEncoded
    @POST("hunter_force_api/getOriginalAndroidReport")
    fun getAndroidReportByIMEI(@Field("param") content: String?): Call<BaseResponse<ImeiCheckResultVo>> //根据IMEI获取信息

    @FormUrlEncoded
    @POST("hunter_force_api/getOriginalReport")
    fun getOriginalReport(@Field("param") content: String?): Call<BaseResponse<IosReportDto>>


    /**
     * The payload type is Any, so Gson yields untyped maps, lists or primitives and the caller
     * must cast them.
     */
    @FormUrlEncoded
    @POST("hunter_force_api/queryCoverage")
    fun queryCoverage(@Field("param") content: String?): Call<BaseResponse<Any>>

    /**
     * Streaming hands the body over without buffering it in memory, so the caller must read and
     * close the ResponseBody, and the Url argument is used in place of a fixed path.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String?): Call<ResponseBody?>?

    @GET("api/ip/ownerV2")
    fun transIpAddress(@Query("ip") ip: String?): Call<BaseResponse<TransIpVo>>
}
