/*
 * Holds a partner tab URL, a required integer propertyId, and allyState with its optional
 * description.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
public data class GetParentUserProperLinkVo(
    val partnerTabUrl: String?,
    val propertyId: Int,
    val allyState: Int,
    val allyStateDesc: String?,
)
