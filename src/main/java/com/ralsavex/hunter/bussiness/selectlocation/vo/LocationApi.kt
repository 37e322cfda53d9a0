/*
 * Declares location-related Retrofit endpoints, each a form-encoded POST returning a ZZCall: paged
 * village autocomplete by name near a point, paged villages near a point, a seller's chat goods
 * list, and a map thumbnail for a point or village. Every argument, including page numbers,
 * coordinates and zoom, is passed as a nullable string.
 */
package com.ralsavex.hunter.bussiness.selectlocation.vo

import com.ralsavex.base.bean.VillageVo
import com.ralsavex.hunter.bussiness.selectgoods.vo.SelectGoodsItemVo
import com.ralsavex.module.im.vo.message.LocationThumbnailVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface LocationApi {
    /**
     * This endpoint expects lowercase pagenum and pagesize, while getNearByVillagesForLonLat uses
     * pageNum and pageSize; field names reach the server verbatim, so keep each spelling as it is.
     */
    @FormUrlEncoded
    @POST("zz/transfer/getAutocompleteVillagesByCity")
    fun getAutocompleteVillagesByCity(
        @Field("pagenum") pageNum: String?,
        @Field("pagesize") pageSize:String?,
        @Field("villagename") villageName: String?,
        @Field("olat") olat: String?,
        @Field("olon") olon: String?,
    ): ZZCall<Array<out VillageResultVo>>


    @FormUrlEncoded
    @POST("zz/transfer/getNearByVillagesForLonLat")
    fun getNearByVillagesForLonLat(
        @Field("pageNum") pageNum: String?,
        @Field("pageSize") pageSize: String?,
        @Field("olat") olat: String?,
        @Field("olon") olon: String?,
    ): ZZCall<Array<VillageVo>>


    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getChatSkuList")
    fun getChatSkuList(
        @Field("sellerUid") sellerUid: String?,
        @Field("page") page: String?,
        @Field("size") size: String?,
        @Field("fromHomePage") fromHomePage: String?,
        @Field("metric") metric: String?
    ): ZZCall<Array<SelectGoodsItemVo>>


    @FormUrlEncoded
    @POST("zz/transfer/getlocationthumbnail")
    fun getLocationThumbnail(
        @Field("latitude") latitude: String?,
        @Field("longitude") longitude: String?,
        @Field("zoom") zoom: String?,
        @Field("villageId") villageId: String?
    ): ZZCall<LocationThumbnailVo>
}
