/*
 * Immutable record of an integer AdapterID, Description and Model text, and integer Watts.
 */
package com.ralsavex.huntertools.business.check.vo

import androidx.annotation.Keep

@Keep
data class AdapterDetails(
        val AdapterID: Int,
        val Description: String,
        val Model: String,
        val Watts: Int
)
