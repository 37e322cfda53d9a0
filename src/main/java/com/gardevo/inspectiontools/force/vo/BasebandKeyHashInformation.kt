/*
 * Holds two integer key statuses and a hash typed as Any.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class BasebandKeyHashInformation(
    val AKeyStatus: Int,
    val SKeyHash: Any,
    val SKeyStatus: Int
)
