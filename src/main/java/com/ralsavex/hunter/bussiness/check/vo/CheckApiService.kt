/*
 * Declares the HTTP endpoints the check screens call, as a Retrofit interface whose implementation
 * Retrofit generates at runtime. Each method only builds a ZZCall typed to its response object,
 * and nothing is sent until the caller runs that call. GET lookups carry query parameters, while
 * the POSTs are form-encoded. Most POSTs send a single string field named param, and the recharge
 * and protocol calls send uid along with their other fields.
 */
package com.ralsavex.hunter.bussiness.check.vo

import com.ralsavex.hunter.bussiness.bpartner.vo.BpImeiCheckVo
import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths in the annotations resolve against the base URL of whichever Retrofit instance
 * creates this interface, so these declarations follow that instance's host.
 */
interface CheckApiService {

    /**
     * 获取检测参数模板
     */
    @GET("zzopen/hunter_mapping/getTemplate")
    fun getTemplate(
            @Query("cateId") categoryId: String?,
            @Query("brandId") brandId: String?,
            @Query("modelId") modelId: String?,
            @Query("type") type: String?
    ): ZZCall<TemplateDataVo>

    /**
     * 匹配等级
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_mapping/matchGrade")
    fun matchGrade(
            @Field("param") param: String?
    ): ZZCall<GetLevelInfoVo>

    /**
     * 获取帮助中心
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_force_api/helpCenterV2")
    fun getHelpCenter(
            @Field("param") param: String?
    ): ZZCall<HelpInfo>

    /**
     * 获取剩余请求次数
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_force_api/getRemainRequestCount")
    fun getRemainRequestCount(
            @Field("param") param: String?
    ): ZZCall<Int>

    /**
     * 注册质量检测人员
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_merchant_service/registerQcUser")
    fun registerQcUser(
            @Field("param") param: String?
    ): ZZCall<Boolean>

    /**
     * 查询售后次数
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/checkAfterSaleTimes")
    fun checkAfterSaleTimes(
            @Field("imei") imei: String?,
            @Field("sn") sn: String?
    ): ZZCall<BpImeiCheckVo>

    @GET
    fun getIosBtnCheck(
            @Url url: String
    ): ZZCall<IosBtnCheckVo>

    /**
     * 业务报告
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_force_api/getBusinessReport")
    fun getBusinessReport(
            @Field("param") param: String?
    ): ZZCall<BusinessReportVo>

    /**
     * 获得充值商品列表
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/rechargeProductList")
    fun getRechargeProductList(
            @Field("productTypes") productTypes: String?,
            @Field("channelSign") channelSign: String?
    ): ZZCall<ChargeInfoVo>

    /**
     * 获取签署协议
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getSignProtocol")
    fun getSignProtocol(
            @Field("uid") uid: String?,
            @Field("channel") channel: String?
    ): ZZCall<ProtocolVo>

    /**
     * 签署协议
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/signProtocol")
    fun signProtocol(
            @Field("uid") uid: String?,
            @Field("channel") channel: String?,
            @Field("version") version: String?
    ): ZZCall<Boolean>

    /**
     * 创建充值订单
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/createRechargeOrder")
    fun createRechargeOrder(
            @Field("uid") uid: String?,
            @Field("productId") productId: String?
    ): ZZCall<RechargeOrderResultVo>
}
