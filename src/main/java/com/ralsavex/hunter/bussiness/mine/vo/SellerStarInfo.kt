/*
 * Holds a seller's star score plus a title and jump URL.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class SellerStarInfo {
    /**
     * Starts at -1 unless another value is supplied.
     */
    val starScore: Int = -1
    var jumpUrl: String? = null
        private set
    var title: String? = null
        private set
}
