package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

/**
 *
 * 模块名:我的页面Main工具Vo
 */
@Keep
class MainToolsVo : MyselfToolsBaseVo()
