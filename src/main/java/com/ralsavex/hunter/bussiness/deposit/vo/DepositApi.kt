/*
 * Declares the deposit (保证金) HTTP endpoints as a Retrofit service, each typed with the value
 * object its response is parsed into. The POST methods send form-encoded fields and the GET
 * methods send query parameters. Balance, journal, pending-deduction, recharge, withdrawal and
 * detail calls are all relative paths resolved against the client's base URL, while
 * getFeconfConfig names an absolute URL, which Retrofit uses in place of that base. Among the
 * value objects shown, HunterPublishSecretBondVo holds the configured texts and amounts, and the
 * two pending-deduction classes describe list items and a single deduction's details.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method returns a ZZCall parameterised by its response type, so callers pick up the parsed
 * VO from that wrapper.
 */
interface DepositApi {

    // 查询用户保证金金额
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/hunterDepositBalance")
    fun postHunterDepositBalance(@Field("lineId") lineId: String?): ZZCall<HunterDepositBalanceVo>

    //查询保证金流水列表
    @FormUrlEncoded
    @POST("zz/transfer/queryAccDepositJnlBuyUid")
    fun queryDepositJournal(
        @Field("pageNum") pageNum: String?,
        @Field("pageSize") pageSize: String?,
        @Field("busType") busType: String?,
        @Field("operType") operType: String?,
    ): ZZCall<DepositVo>

    /**
     * Kotlin resolves the default at the call site, so a call with no argument still sends the
     * form field param with the text {}.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/auctionDishonorPayableAmount")
    fun postAuctionDishonorPayableAmount(
        @Field("param") param: String? = "{}"
    ): ZZCall<AuctionDishonorPayableAmountVo>

    /**
     * Uses the same {} default as the payable-amount call, but the response is a bare list of
     * PendingDeductionItemVo rather than a wrapper object.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/auctionDishonorPendingDeductionList")
    fun postAuctionDishonorPendingDeductionList(
        @Field("param") param: String? = "{}"
    ): ZZCall<List<PendingDeductionItemVo>>

    /**
     * 待扣款详情
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/auctionDishonorPendingDeductionDetail")
    fun postAuctionDishonorPendingDeductionDetail(
        @Field("param") param: String?
    ): ZZCall<PendingDeductionDetailVo>

    // 充值保证金
    @GET("zzopen/ypofflinemart/hunterDepositPaying")
    fun getHunterDepositPaying(@Query("lineId") lineId: String?, @Query("amount") amount: String?): ZZCall<DepositPayRequestVo>

    // 提现保证金
    @GET("zzopen/ypofflinemart/hunterDepositWithdraw")
    fun getHunterDepositWithdraw(@Query("lineId") lineId: String?): ZZCall<Any>

    // 保证金明细详情
    @GET("api/ypofflinemart/hunterDepositWithdrawDetail")
    fun getHunterDepositWithdrawDetail(
        @Query("punishId") lineId: String?,
        @Query("busType") amount: String?,
    ): ZZCall<DepositDetailVo>


    //拉取保证金配置文案
    @GET("https://feconf.app.example/feconf/u")
    fun getFeconfConfig(@Query("keys") keys: String?): ZZCall<HunterPublishSecretBondVo>
}
