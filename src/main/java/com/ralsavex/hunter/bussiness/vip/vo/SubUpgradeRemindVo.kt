/*
 * Groups a remind text, a URL, main and sub level/id pairs, and a uid.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

@Keep
data class SubUpgradeRemindVo(
    val subUpgradeHasRemindText: String? = null,
    val url: String? = null,
    val mainLevel: String? = null,
    val mainLevelId: String? = null,
    val subLevel: String? = null,
    val subLevelId: String? = null,
    val uid: Long? = null
)
