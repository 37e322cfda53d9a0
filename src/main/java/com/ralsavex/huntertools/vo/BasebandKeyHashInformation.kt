/*
 * Two Int statuses and SKeyHash typed Any, requiring casts by callers.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class BasebandKeyHashInformation(

    val AKeyStatus: Int,

    val SKeyHash: Any,

    val SKeyStatus: Int
)
