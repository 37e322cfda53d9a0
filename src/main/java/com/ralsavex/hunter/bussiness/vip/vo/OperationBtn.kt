package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

/**
 * Description :操作按钮
 */

@Keep
data class OperationBtn(
        val operationBtnText: String?,
        val operationBtnType: Int?,
        val disable: Boolean?,
        val disableReason: String?,
)
