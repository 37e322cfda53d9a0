package com.ralsavex.hunter.bussiness.maintab.buy.item.vo

import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo
import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 该Api是关于购物车的Api
 */
interface ShopCartApi {
    /**
     * 加入进货车
     *
     * @param metric 场景标识
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/addBuyoutPriceIntoCart")
    fun addToCart(
        @Field("infoId") infoId: String?,
        @Field("metric") metric: String?,
    ): ZZCall<AddIntoCarResultVo>

    /**
     * 获取微定位信息
     *
     * @param geoLon 经度
     * @param geoLat 纬度
     * @param opType 上传的经纬度类型
     */
    @FormUrlEncoded
    @POST("zzopen/geolibrary/geoposition")
    fun getGeoPosition(
        @Field("geoLon") geoLon: String?,
        @Field("geoLat") geoLat: String?,
        @Field("opType") opType: String?,
    ): ZZCall<ShopCarPositionVo>

    /**
     * 向指定地址请求位置信息
     *
     * @param url       地址
     * @param infoIds   信息id列表
     * @param proviceId 省份id
     * @param countyId  区县id
     * @param cityId    城市id
     * @param cartApp   进货车类型
     * @return ZZCall<ShopCarPositionVo>
     */
    @FormUrlEncoded
    @POST
    fun getPositionByUrl(
        @Url url: String?,
        @Field("infoIds") infoIds: String?,
        @Field("provinceId") proviceId: String?,
        @Field("countyId") countyId: String?,
        @Field("cityId") cityId: String?,
        @Field("cartAppType") cartApp: String?,
    ): ZZCall<ShopCarPositionVo>

    /**
     * 获取单个商品的刷新信息
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getRefreshInfoById")
    fun getRefreshInfo(
        @Field("infoId") infoId: String?,
    ): ZZCall<OnePriceSingleBrushVo>

    /**
     * 获取红包汇总信息
     */
    @POST("zzopen/ypofflinemart/redPackSummary")
    fun getRedPackSummary(): ZZCall<RedPackSummaryVo>

    /**
     * 获取当前未浏览的红包数量
     */
    @POST("zzopen/ypofflinemart/getNowNotBrowsedRedPacketNum")
    fun getUnbrowsedRedPacketNum(): ZZCall<Int>

    /**
     * 获取我的红包列表（type：页面类型，分页从1开始）
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getRedPackList")
    fun getRedPackList(
        @Field("type") type: String?,
        @Field("pageNum") pageNum: String?,
        @Field("pageSize") pageSize: String?,
        @Field("infoId") infoId: String?,
        @Field("addressId") addressId: String?,
        @Field("productStr") productStr: String?,
        @Field("isConsign") isConsign: String?,
    ): ZZCall<com.ralsavex.hunter.bussiness.voucher.vo.VoucherListVo>
}
