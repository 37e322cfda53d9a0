/*
 * Holds a partner's nullable id and name, used for the nearest-city result's old and new partner.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
public data class PartnerInfo(
    val id: String?,
    val name: String?,
)
