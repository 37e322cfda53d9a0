/*
 * Declares the Retrofit calls for the publish flow: quality-check steps, reference price data,
 * posting or updating a listing, a price-change check config and an IMEI check. The form-encoded
 * POSTs use relative paths that are resolved against the client's base URL. The config read is a
 * GET on an absolute URL, which Retrofit uses as given.
 */
package com.ralsavex.hunter.bussiness.goods.vo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every parameter is a nullable String, and Retrofit leaves out a form field whose value is null,
 * so a caller can skip any identifier it does not have instead of sending an empty one.
 */
interface HunterPublishApi {
    // 获取质检流程
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/getQualityStepsV2")
    fun getQualitySteps(
        // 质检单号
        @Field("automaticReportNo") automaticReportNo: String?,
        // 订单ID
        @Field("orderId") orderId: String?,
        // 信息ID
        @Field("postId") postId: String?,

        @Field("cateId") cateId: String?,

        @Field("brandId") brandId: String?,

        @Field("modelId") modelId: String?,

        @Field("imei") imei: String?,

        @Field("goodsCode") goodsCode: String?,

        @Field("sn") sn: String?,
    ): ZZCall<List<ConfigParamsInfo>>

    // 获取预发布价格相关信息
    @FormUrlEncoded
    @POST("zzopen/hunterpub/getRefPrice")
    fun getRefPrice(
        @Field("id") pubId: String?,
        @Field("infoId") infoId: String?
    ): ZZCall<PrePublishPriceInfo>

    // 发布或更新
    @FormUrlEncoded
    @POST("zzopen/hunterpub/postOrUpdate")
    fun postOrUpdatePublish(@Field("id") pubId: String?,
                            @Field("price") price: String?,
                            @Field("imei") imei: String?,
                            @Field("goodsCode") goodsCode: String?,
                            @Field("pics") pics: String?
    ): ZZCall<PublishResultInfo>

    // 改价检测的配置
    @GET("https://feconf.app.example/feconf/hunter?keys=hunter-publish-change-price-check")
    fun getChangePriceCheck(): ZZCall<CheckPublishPriceVo>

    //检测imei
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/imeiCheck")
    fun checkImei(
        @Field("imei") imei: String?,
    ): ZZCall<Boolean>
}
