/*
 * Bundles three nullable option objects with a show flag stored as a String, not a Boolean.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep

@Keep
data class DirectSellerDialogShowVo(
    val commonEnquiry: CommonEnquiry?,
    val isDirectSellerDialogShow: String?,
    val quicklyDelivery: QuicklyDelivery?,
    val quicklyEnquiry: QuicklyEnquiry?
)
