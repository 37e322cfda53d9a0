/*
 * Pairs a nullable title with a nullable num, both held as strings.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class DataInfo(
        val title: String?,
        val num: String?
)
