/*
 * Runs a suspending request and turns its response or any thrown error into an `RtcResult`.
 */
package com.ralsavex.module.zzrtc.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> apiCall(
    call: suspend CoroutineScope.() -> RtcResponse<T>
): RtcResult<T> = coroutineScope {
    try {
        val res = call()
        when (res.code) {
            // Only code 0 counts as success; any other code becomes `Failure` carrying the
            // server's message.
            0-> RtcResult.Success(res.data)
            else -> RtcResult.Failure(res.code, res.msg)
        }
    } catch (throwable: Throwable) {
        // A thrown error always maps to code 0, with an empty message when the throwable has none.
        RtcResult.Error(code =0, message = throwable.message.orEmpty() )
    }
}
