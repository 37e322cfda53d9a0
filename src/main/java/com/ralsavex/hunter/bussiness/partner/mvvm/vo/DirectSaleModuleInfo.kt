/*
 * Holds two nullable strings: a background image URL and a url.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class DirectSaleModuleInfo(
        val backgroundImgUrl: String?,
        val url: String?
)
