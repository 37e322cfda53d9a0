package auction.track

/** Page types of the auction tracking events. */
class AuctionTrackPage {
    companion object {
        val rankPage: String = "auctionRankPage"
        val startPricePage: String = "auctionStartPricePage"

        fun myAuction(): String = "myAuctionPage"
        fun myFollow(): String = "myFollowPage"
        fun auctionPage(): String = "auctionOfferPage"
        fun defaultPage(): String = "offerPricePage"
    }
}
