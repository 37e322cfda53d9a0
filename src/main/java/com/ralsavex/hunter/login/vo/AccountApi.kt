/*
 * Declares the Retrofit endpoints for login, registration, verification and user-profile requests.
 * Each method only describes an HTTP request and returns an ApiCall typed by the response body it
 * expects. Paths are relative, so they resolve against the base URL of whatever Retrofit instance
 * builds this interface. Most use the zz/transfer prefix, loginAndRegister uses zzx/transfer, and
 * getNewPeopleRedPacket and initBusinessUser use zzopen/ypofflinemart.
 */
package com.ralsavex.hunter.login.vo

import com.ralsavex.module.network.retrofitzz.ZZCall as ApiCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {
    /**
     * 获取publickey
     */
    @FormUrlEncoded
    @POST("zz/transfer/getpublickey")
    fun getPublicKey(
        @Field("keyType") keyType: String?,
        @Field("action") action: String?
    ): ApiCall<PublicKeyVo>

    /**
     * change password by validationCode
     */
    @FormUrlEncoded
    @POST("zz/transfer/changePassword")
    fun changePassword(
        @Field("mobile") mobile: String?, @Field("password") password: String?,
        @Field("oldPassword") oldPassword: String?, @Field("verificationCode") verificationCode: String?,
        @Field("actionType") actionType: String?, @Field("keyId") keyId: String?
    ): ApiCall<Any>

    /**
     * verify captcha
     */
    @FormUrlEncoded
    @POST("zz/transfer/verifyCaptcha")
    fun verifyCaptcha(
        @Field("type") action: String?, @Field("xxzl_cp") xxzlCp: String?,
        @Field("mobile") mobile: String?, @Field("captcha_input") captchaInput: String?,
        @Field("captcha_type") captchaType: String?
    ): ApiCall<Boolean>

    /**
     * 改绑手机号数据写入
     */
    @FormUrlEncoded
    @POST("zz/transfer/changeUserMobile")
    fun changeUserMobile(
        @Field("newMobile") newMobile: String?, @Field("verificationCode") verificationCode: String?,
        @Field("mkvToken") mkvToken: String?, @Field("codeId") codeId: String?
    ): ApiCall<String>

    /**
     * login/registe by sms
     */
    @FormUrlEncoded
    @POST("zz/transfer/loginBySms")
    fun loginBySms(
        @Field("type") type: String?, @Field("xxzl_cp") xxzlCp: String?,
        @Field("mobile") mobile: String?, @Field("captcha_input") captchaInput: String?,
        @Field("captcha_type") captchaType: String?
    ): ApiCall<AccountVo>

    /**
     * 合并三方登录和注册
     */
    @FormUrlEncoded
    @POST("zzx/transfer/loginandregister")
    fun loginAndRegister(
        @Field("thirdPartyId") thirdPartyId: String?, @Field("gender") gender: String?,
        @Field("headImg") headImg: String?, @Field("city") city: String?,
        @Field("nickname") nickname: String?, @Field("latitude") latitude: String?,
        @Field("sign") sign: String?, @Field("mobile") mobile: String?,
        @Field("channel") channel: String?, @Field("accessToken") accessToken: String?,
        @Field("type") type: String?, @Field("deviceToken") deviceToken: String?,
        @Field("osVersion") osVersion: String?, @Field("weChat") weChat: String?,
        @Field("residence") residence: String?, @Field("longitude") longitude: String?,
        @Field("authCode") authCode: String?, @Field("autoRegister") autoRegister: String?,
        @Field("loginNeedBindMobile") loginNeedBindMobile: String?, @Field("authType") authType: String?,
        @Field("registerNeedBindMobile") registerNeedBindMobile: String?
    ): ApiCall<LoginAndResgisterResultVo>

    /**
     * Sends the mobile and password together with a keyId, the same field changePassword carries.
     * Retrofit ignores annotation order, so this post is form encoded like the others.
     */
    @POST("zz/transfer/zzPasswordLogin")
    @FormUrlEncoded
    fun passwordLogin(@Field("mobile") mobile: String?, @Field("password") password: String?, @Field("keyId") keyId: String?): ApiCall<PassWordLoginVo>

    /**
     * A GET, so the action goes into the query string instead of a form body.
     */
    @GET("zz/transfer/getVerifyView")
    fun getVerifyView(@Query("action") action: String?): ApiCall<ChangeTypeVo>

    /**
     * 校验微信身份
     */
    @FormUrlEncoded
    @POST("zz/transfer/verifyidentity")
    fun verifyIdentity(
        @Field("action") action: String?, @Field("channel") channel: String?,
        @Field("wxcode") wxcode: String?
    ): ApiCall<WXVerifyVo>

    /**
     * 用微信信息和已验证的手机号注册
     */
    @FormUrlEncoded
    @POST("zz/transfer/registerByWx")
    fun registerByWx(
        @Field("openId") openId: String?, @Field("unionId") unionId: String?,
        @Field("loginType") loginType: String?, @Field("agreePrivacy") agreePrivacy: String?,
        @Field("accessToken") accessToken: String?, @Field("networkType") networkType: String?,
        @Field("nickName") nickName: String?, @Field("mobile") mobile: String?,
        @Field("headImg") headImg: String?, @Field("wxNickName") wxNickName: String?,
        @Field("gender") gender: String?, @Field("privilege") privilege: String?,
        @Field("deviceId") deviceId: String?, @Field("latitude") latitude: String?,
        @Field("longitude") longitude: String?, @Field("city") city: String?,
        @Field("province") province: String?, @Field("country") country: String?,
        @Field("channel") channel: String?
    ): ApiCall<AccountVo>

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("zz/transfer/update")
    fun updateUserInfo(
        @Field("mobile") mobile: String?, @Field("userbirth") userbirth: String?,
        @Field("userdesc") userdesc: String?, @Field("gender") gender: String?,
        @Field("portrait") portrait: String?, @Field("phash") phash: String?,
        @Field("residence") residence: String?, @Field("nickname") nickname: String?
    ): ApiCall<UserModifyVo>

    /**
     * Also a GET, so all seven values become query parameters and any null one is omitted from the
     * URL.
     */
    @GET("zz/transfer/getvalidationcode")
    fun getValidationCode(
        @Query("tel") tel: String?, @Query("channel") channel: String?, @Query("action") action: String?,
        @Query("codeid") codeid: String?, @Query("codetoken") codetoken: String?, @Query("type") type: String?,
        @Query("uuid") uuid: String?
    ): ApiCall<GetvalidationCodeVo>

    /**
     * 验证校验码是否正确
     */
    @FormUrlEncoded
    @POST("zz/transfer/verifyvalidationcode")
    fun verifyValidationCode(
        @Field("type") tel: String?, @Field("channel") channel: String?, @Field("action") action: String?,
        @Field("inputCode") inputCode: String?, @Field("mkvAction") mkvAction: String?
    ): ApiCall<VerifyValidationVo>

    /**
     * 校验手机号是否可用
     */
    @FormUrlEncoded
    @POST("zz/transfer/checkMobile")
    fun checkMobile(@Field("mobile") mobile: String?): ApiCall<CheckMobileVo>

    @POST("zz/transfer/query")
    fun queryUser(): ApiCall<UserVo>

    /**
     * 登录后上报登录状态
     */
    @POST("zz/transfer/reportLoginState")
    fun reportLoginState(): ApiCall<Any>

    /**
     * Like initBusinessUser below, this takes no parameters and uses the zzopen/ypofflinemart
     * prefix instead of zz/transfer.
     */
    @POST("zzopen/ypofflinemart/distRedPackForNewPeople")
    fun getNewPeopleRedPacket():ApiCall<String>

    /**
     * 初始化业务用户
     */
    @POST("zzopen/ypofflinemart/initBusinessUser")
    fun initBusinessUser(): ApiCall<Any>
}
