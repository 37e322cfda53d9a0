package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

/**
 * 专家-买家
 */
@Keep
class BuyerToolsVo : MyselfToolsBaseVo()
