package auction.offerprice

/**
 * Receives the price the user submits in [OfferPriceDialog].
 */
fun interface OfferPriceController {
    /** The offered price in yuan, as digits without leading zeros. */
    fun onPriceSubmit(price: String)
}
