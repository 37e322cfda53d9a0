/*
 * Carries dialog content, left and right button texts and colours, and a button count; no field is
 * nullable.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
data class CommonDialogVo(
        val content: String,
        val leftBtnColor: String,
        val leftBtnText: String,
        val rightBtnColor: String,
        val rightBtnText: String,
        val btnCount: Int
)
