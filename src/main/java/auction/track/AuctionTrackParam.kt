package auction.track

/** Parameter keys of the auction tracking events. */
class AuctionTrackParam {
    companion object {
        val infoIdKey: String = "infoId"
        val attentionKey: String = "attention"
    }
}
