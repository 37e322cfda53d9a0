package publish.vo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Function: 机型接口
 */
interface PublishModelService {

    /**
     * 按类型获取品类下的历史机型
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/historicalModelByType")
    fun fetchHistoricalModels(@Field("cateId") cateId: String?,
                              @Field("type") type: String?): ZZCall<PublishModelVo>

    /**
     * 获取品类和品牌下的机型
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/getModelByCateAndBrand")
    fun fetchModelsByCateAndBrand(@Field("cateId") cateId: String?,
                                  @Field("brandId") brandId: String?): ZZCall<PublishModelVo>

    /**
     * 品类下搜索机型
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/searchModel")
    fun searchModels(@Field("searchWord") searchWord: String?,
                     @Field("cateId") cateId: String?): ZZCall<PublishModelVo>

    /**
     * 获取品类下的品牌
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_quality_workbench/getBrandByCate")
    fun fetchBrandsByCate(@Field("cateId") cateId: String?): ZZCall<PublishBrandVo>
}
