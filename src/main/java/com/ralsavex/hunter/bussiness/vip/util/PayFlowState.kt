/*
 * Holds one process-wide PayState, starting at IDLE; @Volatile makes writes visible across
 * threads.
 */
package com.ralsavex.hunter.bussiness.vip.util

import androidx.annotation.Keep

@Keep
object PayFlowState {
    @Volatile
    var state: PayState = PayState.IDLE
}
