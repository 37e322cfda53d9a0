/*
 * Declares the Retrofit endpoints that supply filter options: categories, brands and models,
 * properties and device conditions. Each call comes back as a ZZCall that the caller must execute.
 * Property options are requested by category, brand and model ids.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Form-encoded posts (and one GET by full url). Retrofit drops a field whose value is null, so a null argument sends
 * nothing.
 */
interface FilterApi {
    // 按给定地址获取分类列表
    @GET
    fun queryCateList(@Url url: String?): ZZCall<List<FilterCateVo>>

    // 根据关键字获取分类
    @POST("zzopen/ypofflinemart/fetchCatesByGetFilterItems")
    @FormUrlEncoded
    fun searchFilterCates(@Field("keyword") keyword: String?): ZZCall<List<FilterCateVo>>

    /**
     * The whole request goes as one string in the param field, and the caller builds its format.
     */
    @POST("zzopen/ypofflinemart/getBuyoutPriceSeriesWithModelOptionNew")
    @FormUrlEncoded
    fun getBuyoutPriceSeriesModels(@Field("param") param: String?): ZZCall<FilterModelsNewVo?>

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getBrandModelBySearchWord")
    fun searchBrandModels(
        @Field("keyword") keyword: String?,
        @Field("cateId") cateId: String?
    ): ZZCall<FilterItemModel>

    /**
     * modelIds is a single string field, so the caller must join several models into it before
     * sending.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getBuyoutPricePropertyOption")
    fun getBuyoutPriceProperties(
        @Field("cateId") cateId: String?,
        @Field("brandId") brandId: String?,
        @Field("modelIds") modelIds: String?
    ): ZZCall<List<FilterCommonVo>>

    /**
     * The argument is named models but is posted under the param key.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getBuyoutPriceBrandOptionNew")
    fun getBuyoutPriceBrands(
        @Field("param") models: String?
    ): ZZCall<List<FilterItemModel>?>

    /**
     * Both the call's result and its list are nullable, so callers must handle an empty reply.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getDeviceConditionOption")
    fun getDeviceConditionOptions(
        @Field("param") param: String?
    ): ZZCall<List<PhoneStateFilter>?>

}
