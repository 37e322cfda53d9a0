/*
 * Adds seller star info and a seller tool list to MyselfToolsBaseVo; outside code can only read
 * both.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class BMSellerToolsVo : MyselfToolsBaseVo() {


    /**
     * 卖家星级
     */
    var sellerStarInfo: SellerStarInfo? = null
        private set

    /**
     * 列表
     */
    var toolList: MutableList<SellerToolsItemVo>? = null
        private set


}
