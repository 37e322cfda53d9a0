package auction.vo

import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo
import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Auction list, attention, address and offer interfaces.
 */
interface AuctionListApi {

    /** My auctions; param is the JSON of AuctionListRequestParams. */
    @FormUrlEncoded
    @POST("zzopen/ypauction/getMyAuctionList")
    fun getMyAuctionList(@Field("param") param: String?): ZZCall<List<AuctionListItemVo>>

    /** Auctions I follow; param is the JSON of AuctionListRequestParams. */
    @FormUrlEncoded
    @POST("zzopen/ypauction/getAttentionList")
    fun getAttentionList(@Field("param") param: String?): ZZCall<List<AuctionListItemVo>>

    @FormUrlEncoded
    @POST("zzopen/ypauction/getBasicInfo")
    fun getBasicInfo(@Field("cateId") cateId: String?, @Field("auctionType") auctionType: String?): ZZCall<AuctionBasicInfo>

    /** Follows (cancel "0") or unfollows (cancel "1") an auction. */
    @FormUrlEncoded
    @POST("zzopen/ypauction/changeAttention")
    fun changeAttention(@Field("infoId") infoId: String?, @Field("cancel") cancel: String?): ZZCall<Any>

    @POST("zzopen/ypauction/getAddressList")
    fun getAddressList(): ZZCall<Array<HunterAddressVo>>

    @POST("zzopen/ypauction/getAddressConfig")
    fun getAddressConfig(): ZZCall<AuctionAddressConfigVo>

    @FormUrlEncoded
    @POST("zzopen/ypauction/getOfferTips")
    fun getOfferTips(@Field("infoId") infoId: String?): ZZCall<AuctionOfferTipsVo>

    @FormUrlEncoded
    @POST("zzopen/ypauction/getOfferPriceInfo")
    fun getOfferPriceInfo(@Field("infoId") infoId: String?): ZZCall<OfferPericeInfoVo>

    /** Submits an offer of price yuan on infoId; balaceEnough false means the deposit does not cover it. */
    @FormUrlEncoded
    @POST("zzopen/ypauction/offerPrice")
    fun offerPrice(@Field("infoId") infoId: String?, @Field("metric") metric: String?, @Field("price") price: String?): ZZCall<AuctionPriceResultVo>
}
