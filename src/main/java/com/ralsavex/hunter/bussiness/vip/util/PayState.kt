/*
 * Lists the two values PayFlowState.state can take: IDLE and PAYING.
 */
package com.ralsavex.hunter.bussiness.vip.util

import androidx.annotation.Keep

@Keep
enum class PayState {
    IDLE, PAYING
}
