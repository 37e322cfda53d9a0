/*
 * Carries payment request fields; as a plain class, instances compare by identity.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
class DepositPayRequestVo(
        /*是否需要实名*/
        var realPerson: Int,
        /*订单号*/
        var zzPayId: String,
        var mchid: String
)
