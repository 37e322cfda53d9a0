/*
 * Holds a banner's picture URL and target URL, both nullable and kept from shrinking.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class BannerInfo(
    val picUrl: String?,
    val targetUrl: String?
)
