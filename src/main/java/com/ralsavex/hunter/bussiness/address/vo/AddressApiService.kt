/*
 * Declares form-posted HTTP endpoints for managing a user's saved addresses, resolving a city from
 * coordinates, and paying for and checking auction deposits. Each method returns a ZZCall typed to
 * the object its response is decoded into. Methods marked FormUrlEncoded send their arguments as
 * form fields, and Retrofit leaves out any field whose value is null, so the null defaults let
 * callers omit fields. Paths sit under three different prefixes rather than one shared service
 * path.
 */
package com.ralsavex.hunter.bussiness.address.vo

import com.ralsavex.hunter.bussiness.deposit.vo.AccountFreezeVo
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDepositVo
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionPayStateVo
import com.ralsavex.hunter.bussiness.deposit.vo.DepositDetailVo
import com.ralsavex.hunter.bussiness.deposit.vo.DepositOrderVo
import com.ralsavex.hunter.bussiness.deposit.vo.PayCashierVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 地址相关接口
 *
 */
interface AddressApiService {

    /**
     * Sends no form body, and the response is decoded as an array of HunterAddressVo.
     */
    @POST("zz/transfer/getAllAddress")
    fun postGetAllAddress(): ZZCall<Array<HunterAddressVo>>

    @FormUrlEncoded
    @POST("zz/transfer/deleteAddress")
    fun postDeleteAddress(
        @Field("addressId") addressId: String? = null
    ): ZZCall<DeleteResult>

    @FormUrlEncoded
    @POST("zz/transfer/getCityInfo")
    fun postGetCityInfo(
        @Field("lat") lat: String? = null,
        @Field("lng") lng: String? = null
    ): ZZCall<CityInfoVo>

    /**
     * Takes the same lat and lng fields as postGetCityInfo but posts to a different path and
     * decodes the reply into LocationAddressVo.
     */
    @FormUrlEncoded
    @POST("zz/transfer/getCityDispLocal")
    fun postGetCityDispLocal(
        @Field("lat") lat:String? = null,
        @Field("lng") lng:String? = null
    ): ZZCall<LocationAddressVo>

    /**
     * Kotlin parameter names differ from the wire names: identity is sent as addressId, phone as
     * mobile and postCode as mailCode.
     */
    @FormUrlEncoded
    @POST("zz/transfer/updateAddress")
    fun postUpdateAddress(
        @Field("addressId") identity: String? = null,
        @Field("name") name: String? = null,
        @Field("mobile") phone: String? = null,
        @Field("mailCode") postCode: String? = null,
        @Field("city") city: String? = null,
        @Field("detail") detail: String? = null,
        @Field("areaId") areaId: String? = null
    ): ZZCall<UpdateResult>

    /**
     * Takes the same fields as the update call except addressId, and the new id comes back in
     * AddressIdResult.
     */
    @FormUrlEncoded
    @POST("zz/transfer/addAddress")
    fun postAddAddress(
        @Field("name") name: String? = null,
        @Field("mobile") phone: String? = null,
        @Field("mailCode") postCode: String? = null,
        @Field("city") city: String? = null,
        @Field("detail") detail: String? = null,
        @Field("areaId") areaId: String? = null,
    ): ZZCall<AddressIdResult>

    @FormUrlEncoded
    @POST("zz/transfer/auctionSignUp")
    fun postAuctionSignUp(
        @Field("infoId") infoId: String? = null
    ): ZZCall<AuctionDepositVo>

    /**
     * This endpoint and the deposit endpoints after it use the zzx prefix instead of the zz prefix
     * used above.
     */
    @FormUrlEncoded
    @POST("zzx/transfer/isDepositPaySuccess")
    fun postIsDepositPaySuccess(
        @Field("infoId") infoId: String? = null
    ): ZZCall<AuctionPayStateVo>

    @FormUrlEncoded
    @POST("zzx/transfer/getFreezeAccountPay")
    fun postGetFreezeAccountPay(
        @Field("infoId") infoId: String? = null,
        @Field("addressId") addressId: String? = null
    ): ZZCall<AccountFreezeVo>

    /**
     * All six fields are optional strings, and any field left null is not sent.
     */
    @FormUrlEncoded
    @POST("zzx/transfer/getDepositPayCashier")
    fun postGetDepositPayCashier(
        @Field("infoId") infoId: String? = null,
        @Field("metric") metric: String? = null,
        @Field("addressId") addressId: String? = null,
        @Field("address") address: String? = null,
        @Field("returnUrl") returnUrl: String? = null,
        @Field("payChannelId") payChannelId: String? = null
    ): ZZCall<PayCashierVo>

    @FormUrlEncoded
    @POST("zzx/transfer/queryDepositDetailById")
    fun postQueryDepositDetailById(
        @Field("busType") busType: String? = null,
        @Field("operType") operType: String? = null,
        @Field("punishId") punishId: String? = null
    ): ZZCall<DepositDetailVo>

    /**
     * Sends isBuyer as a string rather than a boolean.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/hunterQueryOrderType")
    fun postHunterQueryOrderType(
        @Field("orderId") orderId: String? = null,
        @Field("isBuyer") isBuyer: String? = null
        ): ZZCall<DepositOrderVo>

}
