/*
 * Declares the Retrofit endpoints for the user-level and membership features, all under the
 * api/hunter_user_level path, and each returns a ZZCall that wraps the decoded response type.
 * Methods that take a request object send it as the POST body, and those with the Content-Type
 * header declare that body as JSON.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface VipLevelApi {

    @POST("api/hunter_user_level/subUpgradeRemind")
    fun getSubUpgradeRemind():ZZCall<SubUpgradeRemindVo>

    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/checkSubAccountBoundAndActive")
    fun checkSubAccountBoundAndActive(): ZZCall<Boolean>

    /**
     * payId is nullable, and Retrofit leaves a null query value out of the URL, so in that case
     * the request goes without a payId parameter.
     */
    @GET("api/hunter_user_level/getPayStatus")
    fun getPayStatus(@Query("payId") payId:String?): ZZCall<Boolean>

    @POST("api/hunter_user_level/memberCenter")
    fun getMemberCenter(): ZZCall<List<VipDataVoItem>>

    @POST("api/hunter_user_level/operateMember")
    @Headers("Content-Type: application/json")
    fun operateMember(@Body request: OperateMemberRequest) : ZZCall<OperateMemberVo>

    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/checkNeedInviteCode")
    fun checkNeedInviteCode(@Body request: CheckNeedInviteCodeRequest): ZZCall<Boolean>

    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/checkOpenedMember")
    fun checkOpenedMember():ZZCall<CheckMemberResultVo>

    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/activityStatus")
    fun getRedPacketActivityStatus(@Body request: RedPacketActivityStatusReq): ZZCall<RedPacketActivityStatusVo>

    /**
     * 领取红包
     */
    @Headers("Content-Type: application/json")
    @POST("api/hunter_user_level/claim")
    fun claimRedPacket(@Body request: ClaimRedPacketReq): ZZCall<ClaimRedPacketResultVo>
}
