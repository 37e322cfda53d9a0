/*
 * A two-value payment phase stored in PayFlowState.state, where IDLE is the starting value.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import androidx.annotation.Keep

/**
 * 支付状态枚举：IDLE=空闲，PAYING=支付中。
 */
@Keep
enum class PayState {
    IDLE,
    PAYING
}
