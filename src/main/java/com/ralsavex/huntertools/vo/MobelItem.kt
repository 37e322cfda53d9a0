/*
 * Holds nullable value and key strings; destructuring yields value first, then key.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class MobelItem(
    val value: String?,
    val key: String?
)
