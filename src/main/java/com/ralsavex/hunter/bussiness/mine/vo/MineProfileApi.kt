/*
 * Retrofit service declaring POST endpoints for the profile screen, personal center, follow
 * removal and settings, each returning a ZZCall typed to its response model. Only updateProfile
 * and removeAttention send form-encoded fields; every other method posts with no parameters.
 * Retrofit skips null @Field values, so updateProfile can send just the profile fields being
 * changed.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import com.ralsavex.hunter.bussiness.setting.model.GetNicknameUpdateTimeVo
import com.ralsavex.hunter.bussiness.setting.model.QuickReplyAndShopRemindSettingShowVo
import com.ralsavex.hunter.bussiness.setting.model.SettingItemVo
import com.ralsavex.hunter.login.vo.UserModifyVo
import com.ralsavex.hunter.login.vo.UserVo
import com.ralsavex.module.network.retrofitzz.ZZCall

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations, and each relative path resolves
 * against the base URL of the Retrofit instance that creates it.
 */
interface MineProfileApi {

    /**
     * 获取用户个人资料接口
     */
    @POST("zz/transfer/query")
    fun queryProfile(): ZZCall<UserVo>

    /**
     * 修改个人资料
     */
    @FormUrlEncoded
    @POST("zz/transfer/update")
    fun updateProfile(
            @Field("mobile") mobile: String?,
            @Field("userbirth") userbirth: String?,
            @Field("userdesc") userdesc: String?,
            @Field("gender") gender: String?,
            @Field("portrait") portrait: String?,
            @Field("phash") phash: String?,
            @Field("residence") residence: String?,
            @Field("nickname") nickname: String?
    ): ZZCall<UserModifyVo>

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/removeAttention")
    fun removeAttention(@Field("id") id: String?, @Field("name") name: String?): ZZCall<Any?>

    /**
     * 获取昵称修改时间
     */
    @POST("zz/transfer/getnicknameupdatetime")
    fun getNicknameUpdateTime(): ZZCall<GetNicknameUpdateTimeVo>

    /**
     * 获取无理由售后提示弹窗
     */
    @POST("zzopen/ypofflinemart/noReasonAfterSaleTip")
    fun getNoReasonAfterSaleTip(): ZZCall<MultiDialogVo>

    /**
     * 获取个人中心信息
     */
    @POST("zzopen/ypofflinemart/personalCenterInfoV2")
    fun getPersonalCenterInfo(): ZZCall<GetMyProfileVo>

    /**
     * 获取用户认证状态
     */
    @POST("zz/transfer/getcertificationstatus")
    fun getCertificationStatus(): ZZCall<Int>


    /**
     * 获取设置项列表
     */
    @POST("zzopen/ypofflinemart/getSettingItems")
    fun getSettingItems(): ZZCall<List<SettingItemVo>>

    /**
     * Loads the display data for the quick-reply and shop-reminder settings, with an empty POST
     * like the other query methods.
     */
    @POST("zzopen/ypofflinemart/quickReplyAndShopRemindSettingShow")
    fun getQuickReplySettings(): ZZCall<QuickReplyAndShopRemindSettingShowVo>
}
