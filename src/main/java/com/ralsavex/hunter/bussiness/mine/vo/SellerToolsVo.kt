/*
 * Extends MyselfToolsBaseVo with a nullable list of seller tool items.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class SellerToolsVo : MyselfToolsBaseVo() {
    var toolList: List<SellerToolsItemVo>? = null
        private set
}
