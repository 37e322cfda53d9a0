/*
 * Wraps the optional bottom banner DTO, so callers must handle a null value.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class BuyerNewGuideVo(
    val frontPageBottomDto: BuyerNewGuideFrontPageBottomDto?
)
