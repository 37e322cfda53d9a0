/*
 * Adds nothing, so a recommended-tools entry carries only the base fields.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class RecommendToolsVo : MyselfToolsBaseVo()
