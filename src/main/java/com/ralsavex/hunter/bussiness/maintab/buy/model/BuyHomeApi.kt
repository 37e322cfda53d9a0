/*
 * Declares the buy home tab's server endpoints as a Retrofit service, one method per request, each
 * returning a ZZCall typed with the model the response body maps to. Paths are relative to the
 * configured base URL: all but the privacy query sit under the zzopen prefix. Form-encoded methods
 * send their arguments as POST form fields, while the rest post without parameters.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.ResourceMachineBannerVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BuyHomeApi {
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getResourceLocationForAlert")
    fun getResourceLocationForAlert(
        @Field("resourceLocationShowParam") resourceLocationShowParam: String
    ): ZZCall<HomeOperationDialogVo>

    /**
     * Retrofit leaves out a form field whose value is null, so a null cateId sends an empty form.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/showPriceFilter")
    fun showPriceFilter(
        @Field("cateId") data: String?
    ): ZZCall<Boolean>

    /**
     * Each field is dropped separately when null, so either one can be sent alone.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getBuyoutPriceSortOption")
    fun getBuyoutPriceSortOption(
            @Field("cateId") cateId: String?,
            @Field("martType") martType: String?
    ): ZZCall<HomeFilterModel>

    /**
     * With no form encoding and no parameters, this POST carries no fields.
     */
    @POST("zzopen/hunterpub/signDialogForBm")
    fun getSignDialog(): ZZCall<SignDialogVo>

    @POST("zzopen/ypofflinemart/hunterHomePageV2")
    fun getHomePage(): ZZCall<HomeItemPageVo>

    @POST("zzopen/hunterpub/authCheckRemind")
    fun getAuthCheckRemind(): ZZCall<IdentificationTipDialogVo>

    @POST("zzopen/ypofflinemart/homePageLogonRedPacketPopup")
    fun getLogonRedPacketPopup(): ZZCall<BuyoutRedPacketPopupVo>

    /**
     * The whole argument travels as one string in a single field named params, and the caller
     * builds any structure inside it.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/showResourceMachineBanner")
    fun showResourceMachineBanner(
            @Field("params") params: String?
    ): ZZCall<ResourceMachineBannerVo>

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getBuyoutPriceQuickOpts")
    fun getBuyoutPriceQuickOpts(
            @Field("cateId") data: String?
    ): ZZCall<QuickFilterVo>

    /**
     * Unlike the other params endpoints, params is non-null here, so the field is always sent.
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_market/saveInvestInTrafficUserAction")
    fun saveInvestInTrafficUserAction(
        @Field("params") params: String
    ): ZZCall<MonitorOceanEngineVo>

    /**
     * 隐私协议更新弹窗信息获取
     */
    @GET("api/hunter_market/getPrivacyPolicyUpdateInfo")
    fun getPrivacyPolicyUpdateInfo(
        @Query("protocolSubject") protocolSubject: String?
    ): ZZCall<PrivacyUpdateDialogVo>

    @POST("zzopen/ypofflinemart/getMyShoppingCartInfo")
    fun getMyShoppingCartInfo(): ZZCall<ShoppingCarVo>

    /**
     * The declared body is a list, so callers get FlowItemVo elements directly rather than a
     * wrapper model.
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/buyoutPriceMartList")
    fun getBuyoutPriceMartList(
            @Field("params") params: String?
    ): ZZCall<List<FlowItemVo>>

    /**
     * Any as the body type maps the reply to no specific model, so callers can rely only on
     * success or failure.
     */
    @POST("zzopen/ypofflinemart/closeNewBuyerAfterSaleNotify")
    fun closeNewBuyerAfterSaleNotify(): ZZCall<Any>

    @POST("zzopen/ypofflinemart/getEffectiveNewBuyer")
    fun getEffectiveNewBuyer(): ZZCall<Boolean>

    @POST("zzopen/ypofflinemart/readNewBuyerAfterSaleNotify")
    fun readNewBuyerAfterSaleNotify(): ZZCall<Any>

    @POST("zzopen/hunterrecycle/getPopupTemplateNew")
    fun getPopupTemplates(): ZZCall<List<AuctionTemplateConfigVo>>
}
