/*
 * Holds auction template entry settings. The show flag and priority are nullable strings, and both
 * entry configurations are optional.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class AuctionTemplateConfigVo(
    /**
     * 模版入口是否展示
     */
    val showFlag: String?,
    /**
     * 优先级
     */
    val priority: String?,
    /**
     * 底弹模版入口文案配置
     */
    val bottomAuctionTemplateConfigDTO: BottomAuctionTemplateConfigDTO?,
    /**
     * 首页模版入口配置
     */
    val indexAuctionTemplateConfigDTO: IndexAuctionTemplateConfigDTO?,
)
