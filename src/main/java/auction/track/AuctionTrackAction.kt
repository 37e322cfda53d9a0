package auction.track

/** Action types of the auction tracking events. */
class AuctionTrackAction {
    companion object {
        val attentionClick: String = "attentionClick"
        val itemClick: String = "itemClick"
        val offerClick: String = "offerClick"

        fun pageShow(): String = "pageShow"
        fun historyBidClick(): String = "historyBidClick"
        fun dialogShowAction(): String = "offerDialogShow"
        fun submitClickAction(): String = "offerSubmitClick"
    }
}
