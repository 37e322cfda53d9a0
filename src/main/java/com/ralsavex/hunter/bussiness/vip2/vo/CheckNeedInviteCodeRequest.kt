/*
 * Wraps one non-null mainLevelId string; @Keep stops shrinkers renaming it.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class CheckNeedInviteCodeRequest(
    val mainLevelId:    String
)
