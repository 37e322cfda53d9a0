/*
 * Immutable value for one operation button: its text, style type, disabled flag with reason, an
 * activity hint and a display mode.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class OperationBtn(
    /**
     * 按钮文字
     */
    val operationBtnText: String?,
    /**
     * 文字按钮样式类型
     */
    val operationBtnType: Int?,
    /**
     * 按钮是否不可点
     */
    val disable: Boolean?,
    /**
     * 按钮不可点原因
     */
    val disableReason: String?,
    /**
     * 优惠活动提示信息
     */
    val activityReason: String?,
    /**
     * 按钮和协议的展示方式
     */
    val showButtonAndAgreement: Int?
)
