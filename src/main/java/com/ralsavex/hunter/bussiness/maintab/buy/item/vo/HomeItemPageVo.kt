/*
 * Carries the home item list page response as nullable mutable fields. The raw one-price flag
 * stays private and is read only through a boolean check.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo

import androidx.annotation.Keep

import app.util2.UtilsRegistry

/**
 * Description: 首页商品列表Vo
 */
@Keep
class HomeItemPageVo {

    /**
     * 模块信息
     */
    var modules: List<HomeItemModuleVo>? = null

    /**
     * 城市
     */
    var city: String? = null

    /**
     * 搜索词列表
     */
    var searchWords: List<String>? = null

    /**
     * 是否为新版一口价，"1" 为是
     */
    private var isNewOnePrice: String? = null

    /**
     * 跳转扫一扫的链接
     */
    var scanPageUrl: String? = null

    /**
     * 获得是否为新版一口价
     */
    fun isNewOnePrice(): Boolean {
        // Compares the private raw string with "1" instead of parsing it as a number.
        return UtilsRegistry.stringUtils.isEqual(isNewOnePrice, "1")
    }
}
