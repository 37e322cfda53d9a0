/*
 * Holds a reminder's text, a URL, main and sub level names with their IDs, and a uid.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class SubUpgradeRemindVo(
    val subUpgradeHasRemindText: String? = null,
    val url: String? = null,
    val mainLevel: String? = null,
    val mainLevelId: String? = null,
    val subLevel: String? = null,
    val subLevelId: String? = null,
    val uid: Long? = null,
)
