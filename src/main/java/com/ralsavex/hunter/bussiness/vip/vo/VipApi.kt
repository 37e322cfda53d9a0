package com.ralsavex.hunter.bussiness.vip.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Membership api of the member detail page (same server api as the level center's).
 */
interface VipApi {

    /** Whether the member order payId is paid. */
    @GET("api/hunter_user_level/getPayStatus")
    fun queryPayResult(@Query("payId") payId: String?): ZZCall<Boolean>

    /** The member levels with their rights and prices. */
    @POST("api/hunter_user_level/memberCenter")
    fun getVipData(): ZZCall<List<VipDataVoItem>>

    /** Buys, renews, upgrades or refunds a membership. */
    @POST("api/hunter_user_level/operateMember")
    fun operateMember(@Body request: OperateMemberRequest): ZZCall<OperateMemberVo>
}
