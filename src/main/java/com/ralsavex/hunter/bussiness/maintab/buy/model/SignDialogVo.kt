/*
 * Pairs a nullable FrontPageBottomDto with a nullable FrontPageDto, both required at construction.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class SignDialogVo(
    val frontPageBottomDto: FrontPageBottomDto?,
    val frontPageDto: FrontPageDto?
)
