/*
 * Adds no members; it only gives MyselfToolsBaseVo a distinct kept type.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class CenterBannerVo : MyselfToolsBaseVo()
