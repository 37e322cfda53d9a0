/*
 * Groups the quick-reply and shop-remind settings endpoints as Retrofit POSTs: listing and editing
 * quick replies for an infoId, checking content text, reading and updating the remind string, and
 * setting or reading per-user switches. Edits travel as one pre-serialized string field
 * (editJsonArr, remindString) rather than as separate fields.
 */
package com.ralsavex.hunter.bussiness.setting.model

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QuickReplySettingApi {

    /**
     * 获取快捷回复
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/quickReplyList")
    fun getQuickReplyList(
        @Field("infoId") infoId: String?
    ): ZZCall<QuickReplyRequestVo>

    /**
     * 检查快捷回复是否合法
     */
    @FormUrlEncoded
    @POST("zz/transfer/checkcontent")
    fun checkContent(
        @Field("content") content: String?,
        @Field("opsource") opsource: String?
    ): ZZCall<BannedVo>

    /**
     * 修改快捷回复
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/quickReplyEdit")
    fun editQuickReply(
        @Field("editJsonArr") editJsonArr: String?,
        @Field("infoId") infoId: String?
    ): ZZCall<QuickReplyTipVo>

    /**
     * 获取飞单提醒
     */
    @POST("zzopen/ypofflinemart/hotelRemind")
    fun getHotelRemind(): ZZCall<ShopRemindVo>

    /**
     * 更新飞单提醒
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/hotelRemindEdit")
    fun editHotelRemind(
        @Field("remindString") remindString: String?
    ): ZZCall<ShopRemindVo>

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/setUserSwitch")
    fun setUserSwitch(
        @Field("type") type: String?,
        @Field("switch") switch: String?,
    ): ZZCall<Any?>

    @POST("zzopen/ypofflinemart/userSwitches")
    fun getUserSwitches(): ZZCall<UserSwitchesVo>
}
