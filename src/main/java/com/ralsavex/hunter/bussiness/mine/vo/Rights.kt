/*
 * Immutable holder for one rights entry, with every field optional.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
data class Rights(
        val icon: String? = null,
        val name: String? = null,
        val desc: String? = null
)
