/*
 * Holds a featured brand's id and name, both nullable strings.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class ShowBrand(
    val brandId: String?,
    val brandName: String?
)
