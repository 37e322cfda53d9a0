package publish.vo

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo
import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Function: 发布目录类接口
 */
interface PublishCatalogService {

    /**
     * 获取卖价品类
     */
    @POST("zzopen/ypofflinemart/getTradedPriceCate")
    fun fetchTradedPriceCates(): ZZCall<List<TradedPriceCateVo>>

    /**
     * 获取所有品牌
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getAllBrand")
    fun fetchAllBrands(@Field("cateId") cateId: String): ZZCall<List<PublishBrandItemVo>>

    /**
     * 获取所有机型
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getAllModel")
    fun fetchAllModels(@Field("cateId") cateId: String, @Field("brandId") brandId: String): ZZCall<List<FilterModlesVo>>
}
