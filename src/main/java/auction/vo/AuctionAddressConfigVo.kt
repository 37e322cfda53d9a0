package auction.vo

import androidx.annotation.Keep

/**
 * 地址信息
 */
@Keep
data class AuctionAddressConfigVo (
    val addressBlackList: List<AddressBlack>,
    val blackAddressTips: BlackAddressTips,
    val pausePublishingTips: PausePublishingTips
)
