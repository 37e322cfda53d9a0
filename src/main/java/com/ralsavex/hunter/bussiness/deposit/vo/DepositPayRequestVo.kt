/*
 * Mutable request holder of an Int and two strings, all reassignable after construction.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
class DepositPayRequestVo(
    var realPerson: Int,
    zzPayId: String,
    mchid: String,
) {
    var zzPayId: String

    var mchid: String

    /**
     * Copies the constructor parameters into the mutable properties declared above.
     */
    init {
        this.zzPayId = zzPayId
        this.mchid = mchid
    }
}
