package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

/**
 *
 * 模块名:我的商家页面Merchant工具Vo
 */
@Keep
class BaoMaiToolsVo : MyselfToolsBaseVo()
