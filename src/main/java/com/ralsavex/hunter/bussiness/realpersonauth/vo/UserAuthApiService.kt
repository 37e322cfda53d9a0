/*
 * Declares the Retrofit endpoints used by a real-person identity check: five form-encoded POSTs
 * under the base URL and one GET with a fixed absolute URL. Each call returns a ZZCall typed to
 * its response object. Parameters default to null, and Retrofit drops null fields, so each request
 * carries only the arguments given. The field sets overlap. strategyid, sourcecode and authtype
 * recur across calls, and the error and callback calls share code, agreementNo, sourcecode, desc,
 * reason, sign and authtype.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface UserAuthApiService {

    @FormUrlEncoded
    @POST("zz/transfer/getsdkuserauthsign")
    fun postGetSDKUserAuthSign(
        @Field("strategyid") strategyid: String? = null,
        @Field("sourcecode") sourcecode: String? = null,
        @Field("authtype") authtype: String? = null,
        @Field("name") name: String? = null,
        @Field("cardid") cardid: String? = null
    ): ZZCall<UserAuthSignVo>


    @FormUrlEncoded
    @POST("zz/transfer/getsdkuserauthtext")
    fun postGetSDKUserAuthText(
        @Field("strategyid") strategyid: String? = null,
        @Field("sourcecode") sourcecode: String? = null,
        @Field("authtype") authtype: String? = null
    ): ZZCall<UserAuthTextVo>


    /**
     * The form key here is agreementno in lower case, unlike the agreementNo key of the error and
     * callback calls. Keys go out exactly as written, so the server sees them as different names.
     */
    @FormUrlEncoded
    @POST("zz/transfer/getuserauthcardinfo")
    fun postGetSDKUserAuthCardInfo(
        @Field("agreementno") agreementno: String? = null,
        @Field("authtype") authtype: String? = null
    ): ZZCall<UserCardInfoVo>


    @FormUrlEncoded
    @POST("zz/transfer/getsdkuserautherrormsg")
    fun postGetSDKUserAuthErrorMsg(
        @Field("code") code: String? = null,
        @Field("agreementNo") agreementNo: String? = null,
        @Field("sourcecode") sourcecode: String? = null,
        @Field("desc") desc: String? = null,
        @Field("reason") reason: String? = null,
        @Field("sign") sign: String? = null,
        @Field("authtype") authtype: String? = null
    ): ZZCall<UserAuthErrorToastVo>


    /**
     * Carries every field of postGetSDKUserAuthErrorMsg plus strategyid, isSuccess, liveRate,
     * similarity and domain. All values are sent as strings, so callers must format flags and
     * numbers themselves.
     */
    @FormUrlEncoded
    @POST("zz/transfer/getsdkuserauthcallbacktext")
    fun postGetSDKUserAuthCallbackText(
        @Field("strategyid") strategyid: String? = null,
        @Field("isSuccess") isSuccess: String? = null,
        @Field("liveRate") liveRate: String? = null,
        @Field("similarity") similarity: String? = null,
        @Field("domain") domain: String? = null,
        @Field("code") code: String? = null,
        @Field("agreementNo") agreementNo: String? = null,
        @Field("sourcecode") sourcecode: String? = null,
        @Field("desc") desc: String? = null,
        @Field("reason") reason: String? = null,
        @Field("sign") sign: String? = null,
        @Field("authtype") authtype: String? = null
    ): ZZCall<UserAuthCallbackVo>


    @GET("https://config.example/feconf/hunter?keys=hunter_realperson_protocol_config")
    fun getHunterRealpersonProtocolConfig(): ZZCall<UserAgreementVo>
}
