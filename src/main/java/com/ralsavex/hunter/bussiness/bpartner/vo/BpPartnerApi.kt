/*
 * Declares Retrofit endpoints for the quality workbench, each returning a ZZCall wrapping its
 * response type. Most are form-encoded POSTs whose nullable parameters become form fields, and
 * Retrofit leaves out a field whose value is null. The identifiers automaticReportNo, orderId,
 * postId, cateId, brandId and modelId recur across queryQualitySteps, getPhotoInfo and
 * savePostReport, and templateId and templateVersion link photo info to the saved report. The
 * interface itself enforces no call order.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo

import com.ralsavex.hunter.bussiness.check.vo.FirstPageVo
import com.ralsavex.hunter.common.share.vo.ShareLinkContentVo
import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BpPartnerApi {
    /**
     * Sends the order and device identifiers and returns a list of BpConfigParamsInfo.
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/getQualityStepsV2")
    fun queryQualitySteps(
        @Field("automaticReportNo") automaticReportNo: String?,
        @Field("orderId") orderId: String?,
        @Field("postId") postId: String?,
        @Field("cateId") cateId: String?,
        @Field("brandId") brandId: String?,
        @Field("modelId") modelId: String?,
        @Field("imei") imei: String?,
        @Field("goodsCode") goodsCode: String?,
        @Field("sn") sn: String?
    ): ZZCall<List<BpConfigParamsInfo>>

    /**
     * Posts only goodsCode and returns a Boolean.
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/checkBind")
    fun checkBind(
        @Field("goodsCode") goodsCode: String?
    ): ZZCall<Boolean>

    /**
     * Carries params as one string together with template id and version, and returns a
     * PhotoInfoVo.
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/photoInfo")
    fun getPhotoInfo(
        @Field("automaticReportNo") automaticReportNo: String?,
        @Field("orderId") orderId: String?,
        @Field("postId") postId: String?,
        @Field("cateId") cateId: String?,
        @Field("brandId") brandId: String?,
        @Field("modelId") modelId: String?,
        @Field("params") params: String?,
        @Field("templateId") templateId: String?,
        @Field("templateVersion") templateVersion: String?
    ): ZZCall<PhotoInfoVo>

    @POST("zzopen/hunter_quality_workbench/firstPageText")
    fun getFirstPageText(
    ): ZZCall<FirstPageVo>

    /**
     * Sends every identifier from the step query plus params, pics and template data.
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/savePostReport")
    fun savePostReport(
        @Field("automaticReportNo") automaticReportNo: String?,
        @Field("orderId") orderId: String?,
        @Field("postId") postId: String?,
        @Field("cateId") cateId: String?,
        @Field("brandId") brandId: String?,
        @Field("modelId") modelId: String?,
        @Field("params") params: String?,
        @Field("imei") imei: String?,
        @Field("sn") sn: String?,
        @Field("goodsCode") goodsCode: String?,
        @Field("pics") pics: String?,
        @Field("templateId") templateId: String?,
        @Field("templateVersion") templateVersion: String?
    ): ZZCall<SavePostReportVo>

    /**
     * Uses a different path prefix, and the Kotlin parameter keyword is sent under the field name
     * srcLongUrl.
     */
    @FormUrlEncoded
    @POST("zz/transfer/getmsharecommon")
    fun getShareLink(@Field("srcLongUrl") keyword: String?): ZZCall<ShareLinkContentVo>
}
