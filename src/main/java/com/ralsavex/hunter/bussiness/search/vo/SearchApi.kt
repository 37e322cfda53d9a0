/*
 * Declares the search endpoints as Retrofit form-encoded POSTs: search words for a business type
 * and category, suggestions for a keyword, clearing the search record, and first-level categories
 * for second-level ids. Each returns a ZZCall typed with the parsed body.
 */
package com.ralsavex.hunter.bussiness.search.vo

import com.ralsavex.hunter.bussiness.maintab.buy.model.KeywordVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface SearchApi {

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getSearchWord")
    fun getSearchWords(
        @Field("bizType") bizType: String?,
        @Field("cateId") cateId: String?,
    ): ZZCall<ArrayList<SearchResultVo>?>

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/searchSuggestWords")
    fun searchSuggestWords(
        @Field("keyword") keyword: String?,
        @Field("sourcePage") sourcePage: String?,
        @Field("cateId") cateId: String?
    ): ZZCall<List<@JvmSuppressWildcards KeywordVo?>?>

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/clearSearchRecord")
    fun clearSearchRecord(
        @Field("bizType") bizType: String?,
        @Field("cateId") cateId: String?
    ): ZZCall<Any?>

    /**
     * secondCategoryIds goes out as one string, so callers join several ids themselves.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getBuyOutFirstCategoryListBySecondCategoryIds")
    fun getBuyOutFirstCategories(
        @Field("secondCategoryIds") secondCategoryIds: String?
    ): ZZCall<List<@JvmSuppressWildcards FirstCategoryIdVo?>>
}
