/*
 * Holds the process-wide PayState, which PayNavigator sets to PAYING.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import androidx.annotation.Keep

/**
 * 全局支付状态。
 */
@Keep
object PayFlowState {

    @Volatile
    var state: PayState = PayState.IDLE
}
