/*
 * Declares Retrofit endpoints for scanned codes. Each method posts form-encoded fields and returns
 * a ZZCall wrapping the decoded body. Three lookups turn a logistics number, a generic code or a
 * goods code into a SelectQrCodeResultInfo.
 */
package com.ralsavex.hunter.common.capture.vo

import com.ralsavex.hunter.bussiness.scancode.imei.vo.ImeiCodeVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ScanCodeApi {
    /**
     * 商品码 扫描分类
     */
    @POST("zzopen/hunterdeliver/sortByGoodsCode")
    @FormUrlEncoded
    fun sortByGoodsCode(@Field("goodsCode") goodsCode: String?, @Field("packageId") packageId: String?): ZZCall<Boolean>

    /**
     * Sends an image url with a draftId, and the response is decoded into ImeiCodeVo.
     */
    @POST("zzopen/hunterpub/listImeiByImage")
    @FormUrlEncoded
    fun listImeiByImage(@Field("url") url: String?, @Field("draftId") draftId: String?): ZZCall<ImeiCodeVo>

    @POST("zzopen/ypofflinemart/getScanCodeSearchPackageUrl")
    @FormUrlEncoded
    fun getScanCodeSearchPackageUrl(@Field("logisticsNum") logisticsNum: String?): ZZCall<SelectQrCodeResultInfo>

    @POST("zzopen/ypofflinemart/findOrderByCode")
    @FormUrlEncoded
    fun findOrderByCode(@Field("code") code: String?): ZZCall<SelectQrCodeResultInfo>

    @POST("zzopen/ypofflinemart/getSellerOrderByGoodsCode")
    @FormUrlEncoded
    fun getSellerOrderByGoodsCode(@Field("goodsCode") goodsCode: String?): ZZCall<SelectQrCodeResultInfo>
}
