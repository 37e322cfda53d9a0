/*
 * Holds deposit description lines plus withdrawal tip texts and amounts, all as strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
class DepositTipsVo(
        var bondDescList: MutableList<String>,
        var tixianTip: String,
        var tixianSuccess: String,
        var defaultWithdrawalAmount: String,
        var minWithdrawalAmount: String
)
