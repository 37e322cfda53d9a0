/*
 * Holds one partner detail record as an immutable data class that nests DataInfo entries and other
 * module objects. Every property is nullable, so readers must handle each one being absent; scores
 * and ranks are kept as strings.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class CityPartnerDetailVo(
        val validPartner: Int?,
        val tips: String?,
        val clientJumpUrlWhenEmpty: String?,
        val partnerName: String?,
        val portrait: String?,
        val title: String?,
        val location: String?,
        val starScore: String?,
        val compositeScoreRank: String?,
        val partnerListUrl: String?,
        val partnerData: List<DataInfo>?,
        val shareInfo: ShareInfo?,
        val intro: String?,
        val contact: String?,
        val media: List<MediaInfo>?,
        val recycleModule: RecycleModule?,
        val banners: List<BannerInfo>?,
        val auctionModule: AuctionModuleInfo?,
        val buyoutModule: BuyoutModuleInfo?,
        val directSaleModule: DirectSaleModuleInfo?
)
