/*
 * Adds no members to MyselfToolsBaseVo; SellerToolsVo.toolList holds these items.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class SellerToolsItemVo: MyselfToolsBaseVo()
