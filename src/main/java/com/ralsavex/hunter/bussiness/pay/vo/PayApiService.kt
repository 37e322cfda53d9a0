/*
 * Declares the Retrofit endpoints for a payment flow. Each method posts a form-encoded body to a
 * path under the base URL and returns a ZZCall typed to its response object. Every argument
 * defaults to null, and Retrofit leaves null fields out of the body, so a request carries only the
 * arguments the caller passes.
 */
package com.ralsavex.hunter.bussiness.pay.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayApiService {

    /**
     * Takes the same six fields as postGetZZPay but reads the reply as MWebPayVo.
     */
    @FormUrlEncoded
    @POST("zz/transfer/getMWebPayUrl")
    fun postGetMWebPayUrl(
        @Field("mchId") mchId: String? = null,
        @Field("payActionType") payActionType: String? = null,
        @Field("payConfigId") payConfigId: String? = null,
        @Field("payId") payId: String? = null,
        @Field("refreshToken") refreshToken: String? = null,
        @Field("expire") expire: String? = null
    ): ZZCall<MWebPayVo>


    @FormUrlEncoded
    @POST("zz/transfer/getZZPay")
    fun postGetZZPay(
        @Field("mchId") mchId: String? = null,
        @Field("payActionType") payActionType: String? = null,
        @Field("payConfigId") payConfigId: String? = null,
        @Field("payId") payId: String? = null,
        @Field("refreshToken") refreshToken: String? = null,
        @Field("expire") expire: String? = null
    ): ZZCall<PayDataVo>


    /**
     * Sends only mchId and payId, the two keys it shares with the calls above, and reads the reply
     * as PayInfoStateVo.
     */
    @FormUrlEncoded
    @POST("zz/transfer/queryPayInfo")
    fun postQueryPayInfo(
        @Field("mchId") mchId: String? = null,
        @Field("payId") payId: String? = null
    ): ZZCall<PayInfoStateVo>
}
